// A plain stand-in for the game's server: the command ids of the client's protocol that the
// stand-in uses (same values as netcommand.Cmd_Message).
package stubserver;

interface Cmd {
    byte LOGIN = 1, LOGIN_FAIL = 2, MAIN_CHAR_INFO = 3, OBJECT_MOVE = 4, CHAR_INFO = 5, MONSTER_INFO = 7,
            PLAYER_EXIT = 8, CHANGE_MAP = 12, LIST_CHAR = 13, SELECT_CHAR = 13, CREATE_CHAR = 14,
            CHAR_WEARING = 15, CHAR_INVENTORY = 16, ITEM_TEMPLATE = 25, CATALORY_MONSTER = 26, LIST_SKILL = 29,
            REGISTER = 39, SAVE_RMS = 55, PLAYER_SUCKHOE = 59, NAME_SERVER = 61, NEW_NPC_INFO = -44,
            NPC_BIG = -50, LOAD_IMAGE = -51, LOAD_IMAGE_DATA_PART_CHAR = -52;
    byte NPC_INFO = 23, FRIEND = 35, BUY_SELL = 36, PK = 42, PARTY = 48, OTHER_PLAYER_INFO = 49, INFO_EASY_SERVER = 53,
            LIST_SERVER = 56, LIST_PLAYER_PK = 57, THACH_DAU = 68, CLAN = 69, MUA_BAN = -102;
}
