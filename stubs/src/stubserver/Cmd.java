// A plain stand-in for the game's server: the command ids of the client's protocol that the
// stand-in uses (same values as netcommand.Cmd_Message).
package stubserver;

interface Cmd {
    byte LOGIN = 1, LOGIN_FAIL = 2, MAIN_CHAR_INFO = 3, OBJECT_MOVE = 4, CHAR_INFO = 5, MONSTER_INFO = 7,
            PLAYER_EXIT = 8, CHANGE_MAP = 12, LIST_CHAR = 13, SELECT_CHAR = 13, CREATE_CHAR = 14,
            CHAR_WEARING = 15, CHAR_INVENTORY = 16, ITEM_TEMPLATE = 25, CATALORY_MONSTER = 26, LIST_SKILL = 29,
            REGISTER = 39, SAVE_RMS = 55, PLAYER_SUCKHOE = 59, NAME_SERVER = 61, NEW_NPC_INFO = -44,
            NPC_BIG = -50, LOAD_IMAGE = -51, LOAD_IMAGE_DATA_PART_CHAR = -52;
    byte CHAT_POPUP = 27, CHAT_TAB = 34, CHANGE_AREA = 51, INFO_EASY_SERVER = 53, UPDATE_STATUS_AREA = 54, CHAT_WORLD = 71,
            MUA_BAN = -102;
    byte FIRE_PK = 6, FIRE_MONSTER = 9, MONSTER_FIRE = 10, DIE_MONSTER = 17, ITEM_DROP = 19, GET_ITEM_MAP = 20,
            ADD_BASE_SKILL_POINT = 22, SET_EXP = 30, GO_HOME = 31, USE_POTION = 32, LEVEL_UP = 33, BUFF = 40,
            DIE_PLAYER = 41, PK = 42;
    byte NPC_INFO = 23, INFO_FROM_SERVER = 37, REBUILD_ITEM = 67, REPLACE_PLUS_ITEM = 73, REBUILD_WING = 77, OPEN_BOX = 78, DYNAMIC_MENU = -30, NAP_TIEN = -53,
            NAP_DIAMOND = -56, MINI_GAME = -91, KHAM_NGOC = -100, HOP_RAC = -105, USE_MATERIAL = -107;
    // pets and mounts; world events
    byte UPDATE_PET_CONTAINER = 44, PET_EAT = 45, PET_ATTACK = 84, USE_MOUNT = -97, SHOW_INFO = -110;
    byte SHOW_NUM_EFF = 74, EFF_SERVER = 75, EFF_WEATHER = 76, STATUS_ARENA = -94, MARKKILLER = -95, USE_SHIP = -98,
            INFO_MI_NUONG = -103;
}
