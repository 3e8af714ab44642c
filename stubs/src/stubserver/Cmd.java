// A plain stand-in for the game's server: the command ids of the client's protocol that the
// stand-in uses (same values as netcommand.Cmd_Message).
package stubserver;

interface Cmd {
    byte LOGIN = 1, LOGIN_FAIL = 2, MAIN_CHAR_INFO = 3, OBJECT_MOVE = 4, CHAR_INFO = 5, MONSTER_INFO = 7,
            PLAYER_EXIT = 8, CHANGE_MAP = 12, LIST_CHAR = 13, SELECT_CHAR = 13, CREATE_CHAR = 14,
            CHAR_WEARING = 15, CHAR_INVENTORY = 16, ITEM_TEMPLATE = 25, CATALORY_MONSTER = 26, LIST_SKILL = 29,
            REGISTER = 39, SAVE_RMS = 55, PLAYER_SUCKHOE = 59, NAME_SERVER = 61, NEW_NPC_INFO = -44,
            NPC_BIG = -50, LOAD_IMAGE = -51, LOAD_IMAGE_DATA_PART_CHAR = -52;
    // pets and mounts
    byte FIRE_MONSTER = 9, NPC_INFO = 23, USE_POTION = 32, UPDATE_PET_CONTAINER = 44, PET_EAT = 45,
            INFO_EASY_SERVER = 53, PET_ATTACK = 84, USE_MOUNT = -97, SHOW_INFO = -110, DYNAMIC_MENU = -30;
    // world events
    byte INFO_FROM_SERVER = 37, SHOW_NUM_EFF = 74, EFF_SERVER = 75, EFF_WEATHER = 76, STATUS_ARENA = -94, MARKKILLER = -95, USE_SHIP = -98,
            INFO_MI_NUONG = -103;
}
