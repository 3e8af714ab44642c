/*
 * Builds and sends each client request through the Cmd_Message helpers. init starts a message
 * under a command id, the write calls append fields and send passes it on, so every request keeps
 * that order. Most requests go through put, which writes its arguments by their boxed type. The
 * rest write lists or raw bytes by hand. The order of the arguments is the layout, and the server
 * must read the fields in that same order.
 */
package netcommand.global;

import CLib.mVector;

import GameObjects.Object_Effect_Skill;
import GameObjects.item_sell;

import java.io.IOException;

import netcommand.Cmd_Message;

/**
 * Every request the client sends. Each one is a message under its command id with the arguments
 * written in order: byte, short, int, long and boolean at their width, a String as UTF.
 */
public class GlobalService extends Cmd_Message {
    private static GlobalService instance;

    public static GlobalService gI() {
        if (instance == null) instance = new GlobalService();
        return instance;
    }

    /** Builds one message from the values in order, by their boxed type, and sends it. */
    private void put(byte cmd, Object... values) {
        init(cmd);
        // The boxed type decides the width, so a caller must pass the exact type. setPk's byte
        // goes out as one byte and select_char's int as four. KhamNgoc and Rebuild_Wing cast their
        // ints so they take two and one bytes. Any value that is not Byte, Short, Integer or
        // Boolean is cast to String, so it must be one.
        for (Object v : values) {
            if (v instanceof Byte) writeByte((Byte) v);
            else if (v instanceof Short) writeShort((Short) v);
            else if (v instanceof Integer) writeInt((Integer) v);
            else if (v instanceof Boolean) writeBoolean((Boolean) v);
            else writeUTF((String) v);
        }
        send();
    }

    /** A list of targets: byte n, then n times {short ID, byte tem}. */
    private void writeTargets(mVector targets) {
        // The count goes first so the server knows how many pairs follow. Example: two targets
        // give byte 2 and then two {short, byte} pairs, 7 bytes in all.
        writeByte(targets.size());
        for (int i = 0; i < targets.size(); i++) {
            Object_Effect_Skill e = (Object_Effect_Skill) targets.elementAt(i);
            writeShort(e.ID);
            writeByte(e.tem);
        }
    }

    /** A list of texts: byte n, then n UTF. */
    private void writeTexts(Object[] texts) {
        // Same count-then-items layout as writeTargets, with one UTF string per item; every entry
        // must be a String.
        writeByte(texts.length);
        for (Object s : texts) writeUTF((String) s);
    }

    public void login(String user, String pass) {
        // user and pass go as two UTF strings, user first.
        put(LOGIN, user, pass);
    }

    public void register(String user, String pass) {
        put(REGISTER, user, pass);
    }

    /** A line typed in a chat tab: the tab's name (a player, or the party or clan tab), then the text. */
    public void chatTab(String tabName, String text) {
        put(CHAT_TAB, tabName, text);
    }

    public void player_move(short x, short y) {
        put(OBJECT_MOVE, x, y);
    }

    public void char_info(short id) {
        put(CHAR_INFO, id);
    }

    public void monster_info(short id) {
        put(MONSTER_INFO, id);
    }

    public void new_npc_info(short id) {
        put(NEW_NPC_INFO, id);
    }

    public void select_char(byte type, int charId) {
        // type goes as one byte and charId as four.
        put(SELECT_CHAR, type, charId);
    }

    public void create_char(byte clazz, String name, byte hair, byte eye, byte head, byte index) {
        put(CREATE_CHAR, clazz, name, hair, eye, head, index);
    }

    /** action, key, then short length and the bytes (length 0 for null data). */
    public void Save_RMS_Server(byte action, byte rmsType, byte[] data) {
        // init must come first: it starts the message that the writes below and m.writer() fill.
        init(SAVE_RMS);
        writeByte(action);
        writeByte(rmsType);
        writeShort(data == null ? 0 : data.length);
        try {
            // The raw bytes go straight into the message's stream after the length, with nothing
            // between them. Example: 3 bytes give short 3 and then those 3 bytes.
            if (data != null) m.writer().write(data);
        } catch (IOException e) {
            e.printStackTrace();
        }
        send();
    }

    public void Ok_Change_Map() {
        // With no values, the message carries only the command.
        put(CHANGE_MAP);
    }

    /** An empty message under the given command. */
    public void send_cmd_server(byte cmd) {
        put(cmd);
    }

    public void load_image_data_part_char(byte type, short id) {
        put(LOAD_IMAGE_DATA_PART_CHAR, type, id);
    }

    public void fire_monster(mVector targets, byte skill) {
        fire(FIRE_MONSTER, targets, skill);
    }

    public void fire_Pk(mVector targets, byte skill) {
        fire(FIRE_PK, targets, skill);
    }

    /**
     * In both attack requests the targets come before the skill byte.
     */
    private void fire(byte cmd, mVector targets, byte skill) {
        init(cmd);
        writeTargets(targets);
        writeByte(skill);
        send();
    }

    public void BuffMore(byte skillIdx, byte typeObject, mVector targets) {
        init(BUFF);
        writeByte(skillIdx);
        writeByte(typeObject);
        // Unlike fire, the skill and the object type come before the targets.
        writeTargets(targets);
        send();
    }

    public void Get_Item_Map(short id, byte typeObject) {
        put(GET_ITEM_MAP, id, typeObject);
    }

    public void gohome(byte type) {
        put(GO_HOME, type);
    }

    public void Mon_Capchar(byte index) {
        put(MONSTER_CAPCHAR, index);
    }

    public void Use_Potion(short id) {
        put(USE_POTION, id);
    }

    public void Use_Item(byte id, byte slot) {
        put(USE_ITEM, id, slot);
    }

    public void doUseMaterial(short id) {
        put(USE_MATERIAL, id);
    }

    public void buy_item(byte idTab, short id, short quant) {
        put(BUY_ITEM, idTab, id, quant);
    }

    /** flag 0 throws the item away, 1 sells it. */
    public void delete_Item(byte cat, short id, byte flag) {
        put(DEL_ITEM, cat, id, flag);
    }

    public void Item_More_Info(byte type, byte id) {
        put(ITEM_MORE_INFO, type, id);
    }

    public void getlist_from_npc(byte npcId) {
        put(NPC_INFO, npcId);
    }

    public void Dynamic_Menu(short idNpc, byte idMenu, byte selected) {
        put(DYNAMIC_MENU, idNpc, idMenu, selected);
    }

    /** choice 1 = ok, 0 = cancel. */
    public void dialog_Server(short idDialog, byte typeDialog, byte choice) {
        put(DIALOG_SERVER, idDialog, typeDialog, choice);
    }

    /** short idDialog, byte type (as the server's dialog sent it), byte n, n UTF values. */
    public void sendMoreServerInfo(short idDialog, short type, mVector values) {
        init(DIALOG_MORE_OPTION_SERVER);
        writeShort(idDialog);
        writeByte(type);
        // values.toArray() hands writeTexts the list's elements, which must all be Strings.
        writeTexts(values.toArray());
        send();
    }

    /** short type, byte n, n UTF fields. */
    public void nap_tien(short type, String[] fields) {
        init(NAP_TIEN);
        writeShort(type);
        writeTexts(fields);
        send();
    }

    public void doSendNewInapp(String productId, String purchaseToken, String orderId) {
        put(GOOGLE_PURCHASE_MESSAGE, productId, purchaseToken, orderId);
    }

    public void Add_Base_Skill_Point(byte type, byte idSelect, short n) {
        put(ADD_BASE_SKILL_POINT, type, idSelect, n);
    }

    public void quest(short id, byte mainOrSub, byte action) {
        put(QUEST, id, mainOrSub, action);
    }

    public void request_LotteryItems(byte action, byte idx) {
        put(MINI_GAME, action, idx);
    }

    public void requestinfoMount(byte type) {
        put(SHOW_INFO, type);
    }

    public void useShip(byte type) {
        put(USE_SHIP, type);
    }

    public void Chat_World(String text) {
        put(CHAT_WORLD, text);
    }

    public void chatPopup(String text) {
        put(CHAT_POPUP, text);
    }

    public void Friend(byte action, String name) {
        put(FRIEND, action, name);
    }

    public void Party(byte action, String name) {
        put(PARTY, action, name);
    }

    public void Thach_Dau(byte mode, String name) {
        put(THACH_DAU, mode, name);
    }

    public void Re_Info_Other_Object(String name, byte type) {
        put(OTHER_PLAYER_INFO, name, type);
    }

    public void Buy_Sell(byte type, String name, byte cat, short itemId, int amount) {
        put(BUY_SELL, type, name, cat, itemId, amount);
    }

    /**
     * byte type, the list (byte n, n times {short id, int price, short quantity, byte cat}; n 0 for
     * null), UTF slogan, short idSeller, short itemId, byte cat.
     */
    public void do_Buy_Sell_Item(int type, mVector sellList, String slogan, short idSeller, int itemId, byte cat) {
        init(MUA_BAN);
        writeByte(type);
        writeByte(sellList == null ? 0 : sellList.size());
        // The null check is also in the loop condition, so a null list writes count 0 and no
        // entries.
        for (int i = 0; sellList != null && i < sellList.size(); i++) {
            item_sell it = (item_sell) sellList.elementAt(i);
            writeShort(it.id);
            writeInt(it.price);
            writeShort(it.soluuong);
            writeByte(it.itemCatagory);
        }
        writeUTF(slogan);
        writeShort(idSeller);
        // itemId arrives as an int but is written with writeShort, and type is written with
        // writeByte.
        writeShort(itemId);
        writeByte(cat);
        send();
    }

    public void Update_Char_Chest(byte type, short id, byte cat, short quant) {
        put(UPDATE_CHAR_CHEST, type, id, cat, quant);
    }

    public void Update_Pet_Container(byte type, short id, byte cat, short n) {
        put(UPDATE_PET_CONTAINER, type, id, cat, n);
    }

    public void Pet_Eat(short petId, short itemId, byte cat, byte isInven_Equip) {
        put(PET_EAT, petId, itemId, cat, isInven_Equip);
    }

    public void Rebuild_Item(byte mode, short id, byte cat) {
        put(REBUILD_ITEM, mode, id, cat);
    }

    /** Engraving: sub 6 of REBUILD_ITEM (its answer 6 carries nothing), then cat and id. */
    public void DoKhacItem(byte sub, byte cat, short id) {
        // Same command as Rebuild_Item, but cat comes before id, while Rebuild_Item sends id
        // before cat.
        put(REBUILD_ITEM, sub, cat, id);
    }

    /** byte mode, byte isChetao, short id. */
    public void Rebuild_Wing(byte mode, int isChetao, short id) {
        put(REBUILD_WING, mode, (byte) isChetao, id);
    }

    public void Replace_Item(byte mode, short id) {
        put(REPLACE_PLUS_ITEM, mode, id);
    }

    public void Hop_rac(byte mode) {
        // This form sends only the mode; the overload below adds id and cat.
        put(HOP_RAC, mode);
    }

    public void Hop_rac(byte mode, short id, byte cat) {
        put(HOP_RAC, mode, id, cat);
    }

    /** byte type, then the item and three gem ids as shorts (-1 = none). */
    public void KhamNgoc(byte type, int itemId, int g1, int g2, int g3) {
        // Each id is cast to short, so a value outside the short range loses its high bits.
        put(KHAM_NGOC, type, (short) itemId, (short) g1, (short) g2, (short) g3);
    }

    // Clan requests: CLAN with the sub byte first.
    public void ChucNang_Clan(byte sub, int idClan) {
        // idClan is written as four bytes, as is n in gop_Xu_Luong_Clan. The String forms write
        // UTF after the sub byte, so sub alone tells the server which request it is.
        put(CLAN, sub, idClan);
    }

    public void gop_Xu_Luong_Clan(byte sub, int n) {
        put(CLAN, sub, n);
    }

    public void info_Mem_Clan(byte sub, String name) {
        put(CLAN, sub, name);
    }

    public void Change_Slo_NoiQuy_Clan(byte sub, String txt) {
        put(CLAN, sub, txt);
    }

    public void Delete_Mem_Clan(byte sub, String name) {
        put(CLAN, sub, name);
    }

    public void Add_And_AnS_MemClan(byte sub, String name) {
        put(CLAN, sub, name);
    }

    public void InvenClan(byte sub) {
        put(CLAN, sub);
    }

    public void NextClan(byte sub) {
        put(CLAN, sub);
    }

    /** CHANGE_AREA: byte area (GameScreen_2 command 13). */
    public void changeArea(byte area) {
        put(CHANGE_AREA, area);
    }

    /** PK: byte mode, -1 peace, 0 kill all (GameScreen_2 commands 5 and 14). */
    public void setPk(byte mode) {
        put(PK, mode);
    }

    /** LOAD_IMAGE: short id, the server id of an image (ObjectData asks for a missing one). */
    public void load_image(short id) {
        put(LOAD_IMAGE, id);
    }

    /** GET_MATERITAL_TEMPLATE: short id of a material whose template the client lacks (Item.put_Material). */
    public void getMaterialTemplate(short id) {
        put(GET_MATERITAL_TEMPLATE, id);
    }
}
