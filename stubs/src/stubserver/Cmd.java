// A plain stand-in for the game's server: the command ids of the client's protocol that the
// stand-in uses (same values as netcommand.Cmd_Message).
package stubserver;

interface Cmd {
    byte LOGIN = 1, LOGIN_FAIL = 2, MAIN_CHAR_INFO = 3, OBJECT_MOVE = 4, CHAR_INFO = 5, MONSTER_INFO = 7,
            PLAYER_EXIT = 8, CHANGE_MAP = 12, LIST_CHAR = 13, SELECT_CHAR = 13, CREATE_CHAR = 14,
            CHAR_WEARING = 15, CHAR_INVENTORY = 16, ITEM_TEMPLATE = 25, CATALORY_MONSTER = 26, LIST_SKILL = 29,
            REGISTER = 39, SAVE_RMS = 55, PLAYER_SUCKHOE = 59, NAME_SERVER = 61, NEW_NPC_INFO = -44,
            NPC_BIG = -50, LOAD_IMAGE = -51, LOAD_IMAGE_DATA_PART_CHAR = -52;
    byte USE_ITEM = 11, DEL_ITEM = 18, ITEM_MORE_INFO = 21, NPC_INFO = 23, BUY_ITEM = 24, INFO_FROM_SERVER = 37,
            QUEST = 52, UPDATE_CHAR_CHEST = 65, DYNAMIC_MENU = -30, DIALOG_MORE_OPTION_SERVER = -31, DIALOG_SERVER = -32;
}
