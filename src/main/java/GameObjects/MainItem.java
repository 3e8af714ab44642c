/*
 * Builds items from server data. The full equipment constructor sets its fields directly, while
 * the other kinds go through Item.setinfo, which stores the template fields, sets IndexSort and
 * rebuilds the text when it changed. Fields the text reads, such as mInfo, tier and LvItem, are
 * assigned before setinfo runs. The static MainItem_* factories wrap the constructors. clonePotion
 * and cloneNguyenLieu rebuild copies through those same paths, so each copy gets its own text
 * arrays, unlike clone.
 */
package GameObjects;

import CLib.mGraphics;

import Main.GameCanvas;

import Model.T;

/**
 * An item as the server describes it: equipment, potion, quest item, material, hair, lottery
 * prize, traded item or clan icon, each with its own constructor (argument order as the
 * ReadMessenge handlers pass them). Every constructor ends with setContentItem.
 */
public class MainItem extends Item implements Cloneable {

    /** Use limit of an item (idGioihan -1 = none). */
    public int idGioihan = -1;
    public long gioihan;
    public byte percentUpGrade;

    public MainItem() {
    }

    /**
     * Equipment. The name shows the tier ("Sword +3"); itemNameExcludeLv keeps it without.
     * isClone is false at every call site. A positive timeUse starts counting now.
     */
    public MainItem(int id, String name, int imageId, int tier, int color, int classchar, int catagory,
            MainInfoItem[] mInfo, int typeOnly, boolean isClone, int idTem, long price, short lv, byte canSell,
            byte canTrade, int timeUse, byte priceType, byte percentUpGrade) {
        Id = id;
        itemNameExcludeLv = name;
        // A tier of 0 leaves the name bare.
        itemName = tier > 0 ? name + " +" + tier : name;
        this.imageId = imageId;
        this.tier = (byte) tier;
        colorNameItem = color;
        classcharItem = classchar;
        ItemCatagory = catagory;
        this.mInfo = mInfo;
        type_Only_Item = typeOnly;
        IdTem = idTem;
        priceItem = price;
        LvItem = lv;
        this.canSell = canSell;
        this.canTrade = canTrade;
        this.timeUse = timeUse;
        timeDem = timeUse > 0 ? GameCanvas.timeNow : 0;
        this.priceType = priceType;
        this.percentUpGrade = percentUpGrade;
        // Set here because this constructor does not go through setinfo.
        IndexSort = sortOf(catagory);
        // Runs last, so mInfo, LvItem, classcharItem, timeUse and priceItem are all in place for
        // the text.
        setContentItem();
    }

    public MainItem(int id, String name, int imageId, int tier, int color, int classchar, int catagory,
            MainInfoItem[] mInfo, int typeOnly, boolean isClone, int idTem, long price, short lv, byte canSell,
            byte canTrade, int timeUse, byte priceType, byte percentUpGrade, int idGioihan, long gioihan) {
        this(id, name, imageId, tier, color, classchar, catagory, mInfo, typeOnly, isClone, idTem, price, lv,
                canSell, canTrade, timeUse, priceType, percentUpGrade);
        // setContentItem does not read these fields, so setting them after the text is built
        // changes nothing shown.
        this.idGioihan = idGioihan;
        this.gioihan = gioihan;
    }

    /** Potion: the count is numPotion, the category is the inventory slot (4), moneyType the price type. */
    public MainItem(short id, short iconId, String name, String contentPotion, int num, int slot, long price,
            byte typePotion, byte moneyType, byte canSell, byte canTrade) {
        Id = id;
        // setinfo does not touch numPotion, so the count set here stays.
        numPotion = num;
        this.typePotion = typePotion;
        // The slot becomes ItemCatagory, so a potion passed slot 4 gets IndexSort 1 and uses the
        // potion icon table.
        setinfo(name, iconId, slot, price, moneyType, contentPotion, 0, 0, (short) num, canSell, canTrade);
    }

    /** Quest item: value is the count, des its text. */
    public MainItem(short id, String name, short value, String des, byte canSell, byte canTrade) {
        Id = id;
        numPotion = value;
        // The id doubles as the image id of the quest item's icon.
        setinfo(name, id, CAT_QUEST, 0, (byte) 0, des, 0, 0, value, canSell, canTrade);
    }

    /** Prize of a lottery box (Open_Box): per is its chance in percent, idBox its icon. */
    public MainItem(String name, short lv, int price, byte typePrice, byte per, byte idBox) {
        LvItem = lv;
        // Stored as equipment with the box as its icon and the chance in value; LvItem is set
        // first so the level line shows.
        setinfo(name, idBox, CAT_EQUIP, price, typePrice, null, per, 0, (short) 1, (byte) 0, (byte) 0);
    }

    /**
     * Item offered in a trade (BUY_SELL): t is its category, icon its image, plus the tier
     * ("+"), the name colour and class of an equipment.
     */
    public MainItem(short id, String name, short num, short icon, byte t, String content, MainInfoItem[] info,
            byte lv, byte tier, short color, byte classchar, byte canSell, byte canTrade) {
        Id = id;
        numPotion = num;
        mInfo = info;
        // Tier, colour, class and level go in before setinfo so the text built there shows them.
        this.tier = tier;
        colorNameItem = color;
        classcharItem = classchar;
        LvItem = lv;
        setinfo(tier > 0 ? name + " +" + tier : name, icon, t, 0, (byte) 0, content, 0, 0, num, canSell, canTrade);
        // Reset after setinfo, which sets both names to the tiered name.
        itemNameExcludeLv = name;
    }

    /** Clan icon of the icon shop (category 8); price is in gems, 0 for a free icon. */
    public MainItem(short id, int price) {
        Id = id;
        // A price type of 1 makes getPriceType show the gem unit.
        setinfo(T.iconclan, id, CAT_ICON_CLAN, price, (byte) 1, null, 0, 0, (short) 1, (byte) 0, (byte) 0);
    }

    public static MainItem MainItem_Item(int id, String name, int imageId, int tier, int color, int classchar,
            int catagory, MainInfoItem[] mInfo, int typeOnly, boolean isClone, int idTem, long price, short lv,
            byte canSell, byte canTrade, int timeUse, byte priceType, byte percentUpGrade) {
        return new MainItem(id, name, imageId, tier, color, classchar, catagory, mInfo, typeOnly, isClone, idTem,
                price, lv, canSell, canTrade, timeUse, priceType, percentUpGrade);
    }

    public static MainItem MainItem_Item(int id, String name, int imageId, int tier, int color, int classchar,
            int catagory, MainInfoItem[] mInfo, int typeOnly, boolean isClone, int idTem, long price, short lv,
            byte canSell, byte canTrade, int timeUse, byte priceType, byte percentUpGrade, int idGioihan, long gioihan) {
        return new MainItem(id, name, imageId, tier, color, classchar, catagory, mInfo, typeOnly, isClone, idTem,
                price, lv, canSell, canTrade, timeUse, priceType, percentUpGrade, idGioihan, gioihan);
    }

    /** Material (also the templates of MainTemplateItem.hashMaterialTem); num is the count. */
    public static MainItem MainItem_Material(int id, String name, int imageId, int catagory, long price,
            byte priceType, String content, int value, int typeMaterial, short num, byte canSell, byte canTrade) {
        // The count is set ahead as for potions; the category comes from the caller rather than
        // being forced to CAT_MATERIAL.
        MainItem m = new MainItem();
        m.numPotion = num;
        m.setinfo(id, name, imageId, catagory, price, priceType, content, value, typeMaterial, num, canSell, canTrade);
        return m;
    }

    /** Hair of the hair shop (category 6); imageId is the hair id the player wears. */
    public static MainItem MainItem_Toc(short id, String name, short imageId, byte color, int catagory,
            MainInfoItem[] mInfo, boolean isClone, short idTem, long price, byte canSell, byte canTrade, byte priceType) {
        MainItem m = new MainItem();
        m.Id = id;
        m.IdTem = idTem;
        m.colorNameItem = color;
        // mInfo is set before setinfo so the text built there includes its info lines.
        m.mInfo = mInfo;
        m.setinfo(name, imageId, catagory, price, priceType, null, 0, 0, (short) 1, canSell, canTrade);
        return m;
    }

    public void setinfo(int id, String name, int imageId, int catagory, long price, byte priceType, String content,
            int value, int typeMaterial, short num, byte canSell, byte canTrade) {
        // Setting the id first lets MainItem_Material fill a fresh item in one call.
        Id = id;
        setinfo(name, imageId, catagory, price, priceType, content, value, typeMaterial, num, canSell, canTrade);
    }

    /** Takes the text of a material template for a traded material; returns that text. */
    public String mMoreContent(String text) {
        // Rebuilds the text at once, without setinfo's change check.
        content = text;
        setContentItem();
        return text;
    }

    public MainItem clonePotion() {
        // Passes ItemCatagory as the slot, so the copy keeps the category; the name colour is
        // copied after, since this constructor does not take it.
        MainItem m = new MainItem((short) Id, (short) imageId, itemName, content, numPotion, ItemCatagory, priceItem,
                typePotion, priceType, canSell, canTrade);
        m.colorNameItem = colorNameItem;
        return m;
    }

    public MainItem cloneNguyenLieu() {
        // The copy goes through the material factory, so it gets its own text arrays; the name
        // colour follows separately.
        MainItem m = MainItem_Material(Id, itemName, imageId, ItemCatagory, priceItem, priceType, content, value,
                typeMaterial, (short) numPotion, canSell, canTrade);
        m.colorNameItem = colorNameItem;
        return m;
    }

    /** A copy sharing the info and text arrays. */
    @Override
    public MainItem clone() {
        try {
            // Shallow copy: mInfo, the text arrays and moreContenGem stay shared, so rebuilding
            // one item's text empties the other's gem list as well.
            return (MainItem) super.clone();
        } catch (CloneNotSupportedException e) {
            // Cloneable is implemented, so this branch is not reached by this class; null is
            // returned if it is.
            return null;
        }
    }

    /** A material used by the combine-materials shop (MainObject.idMaterialHopNguyenLieu). */
    public boolean isMaterialHopNguyenLieu() {
        return MainObject.isMaHopNguyenLieu((short) Id);
    }

    /** Whether other players may buy it from this player's view of the item. */
    public void set_can_Sell(byte b) {
        can_sell_for_other_player = b;
    }

    /** 1: the item may be sold to a shop but not traded. */
    public void setCanShell_notCanTrade(byte b) {
        canSell = b;
        // Any other value leaves canTrade as it was.
        if (b == 1) {
            canTrade = 0;
        }
    }

    /** A gem or material in a rebuild slot: icon only, the slot frame is drawn by the tab. */
    public void paintItemNew(mGraphics g, int x, int y, int style, int imgTab, int mSelect) {
        // Forces imgTab to 1, so neither the name colour cell nor the tier sparkle is drawn, and
        // no count is shown.
        paintItem_notnum(g, x, y, style, 1, mSelect);
    }
}
