/*
 * Models an item in the player's lists and turns its data into popup text and an icon. setinfo or
 * the MainItem constructors store the fields and call setContentItem, which fills mcontent/mColor,
 * mPlusContent/mPlusColor, moreContenGem and sizeW from mInfo, content and the static info tables;
 * while nameInfoItem is unset, info lines are left out. Painting goes from paintItem to
 * paintItem_notnum to getImage, which picks the icon table by category. The static helpers search
 * the inventory, request each missing material template once, and keep potion hotkeys on potions
 * still held.
 */
package GameObjects;

import CLib.mFont;
import CLib.mGraphics;
import CLib.mHashtable;
import CLib.mSystem;
import CLib.mVector;

import DrameTro.EffectUpLv;

import GameScreen.GameScreen_2;

import Main.GameCanvas;

import Model.AvMain;
import Model.InfocontenNew;
import Model.MainImage;
import Model.MainTemplateItem;
import Model.T;

import Skill.HotKey;

import java.util.Objects;

import netcommand.global.GlobalService;

/**
 * One item of a list: equipment (category 3), potion (4), quest item (5), material (7) or pet
 * (9). It keeps the lines its popup shows (setContentItem) and draws its icon. The statics are
 * the player's item lists and the tables the item templates fill; MainItem and PetItem reach
 * them through this class, so each exists once.
 */
public class Item {

    /**
     * Values of ItemCatagory: sortOf orders equipment, potion, material and quest as 0 to 3, and
     * puts everything else, clan icons and pets included, at 10.
     */
    public static final int CAT_EQUIP = 3, CAT_POTION = 4, CAT_QUEST = 5, CAT_MATERIAL = 7,
            CAT_ICON_CLAN = 8, CAT_PET = 9;
    /** Potion kind of the trade ticket: using it opens the player's stall (TabShopNew case 6). */
    public static int ID_TEM_VE_MUA_BAN = 2;
    /** Material kinds: a gem that fits a gem hole (49, as the socket tab's menu checks), and the charm used to drill a hole. */
    public static int TYPE_NGOC_KHAM = 49, TYPE_BUA_HUYEN_BI = 13;
    /**
     * Info id of a gem hole of an equipment: its value is the material id of the gem set in it,
     * or -1 for an empty hole. Such lines become moreContenGem icons instead of text.
     */
    public static final int ID_INFO_GEM = 255;
    /** Popup text is wrapped to this width; the popup is as wide as its widest line plus 10. */
    public static final int W_CONTENT = 150;

    /** Attribute ids sent with the mount data that are never drawn (ITEM_TEMPLATE). */
    public static byte[] ATB_Can_Not_Paint;
    /** Name, colour (MainTabNew colour code) and percent flag of each info id, from ITEM_TEMPLATE. */
    public static String[] nameInfoItem;
    public static byte[] colorInfoItem, isPercentInfoItem;
    public static EffectUpLv eff_UpLv = new EffectUpLv();
    /**
     * Per-kind icon tables; getImage hands HashImagePetIcon to ObjectData.get with the id 10000 +
     * imageId, and reaches the other kinds through ObjectData's own getters.
     */
    public static mHashtable HashImageItem = new mHashtable(), HashImageMount = new mHashtable(),
            HashImagePetIcon = new mHashtable(), HashImageIconArcheClan = new mHashtable(),
            HashImageIconClan = new mHashtable(), HashImageMaterial = new mHashtable(),
            HashImageQuestItem = new mHashtable(), HashImagePotion = new mHashtable();
    /**
     * The player's item lists; getItemInventory searches VecInvetoryPlayer, and setAddHotKey reads
     * it to pick potions.
     */
    public static mVector VecInvetoryPlayer = new mVector("Item VecInvetoryPlayer"),
            VecChestPlayer = new mVector("Item VecChestPlayer"), VecClanInvetory = new mVector("Item VecClanInvetory"),
            VecItemSell = new mVector("Item VecItemSell"), VecItem_Sell_in_store = new mVector("Item VecItem_Sell_in_store"),
            VecLotteryReward = new mVector("Item VecLotteryReward"), VecPetContainer = new mVector("Item VecPetContainer");
    /** Worn equipment, keyed by the slot as text ("3" left ring, "9" right ring). */
    public static mHashtable VecEquipPlayer = new mHashtable();

    /**
     * IdTem stays -1 unless a constructor passes a template id.
     */
    public int Id, IdTem = -1;
    public String itemName, itemNameExcludeLv;
    public int imageId;
    public byte tier;
    /**
     * classcharItem starts at 4; setContentItem adds a class line only for equipment whose class
     * indexes T.mClass.
     */
    public int colorNameItem, classcharItem = 4, ItemCatagory, type_Only_Item;
    /**
     * Info lines in the order setContentItem turns them into text; gem hole entries go to
     * moreContenGem instead.
     */
    public MainInfoItem[] mInfo;
    public long priceItem;
    /** 0 coin, otherwise gem. */
    public byte priceType;
    public short LvItem;
    /** 1 = yes. */
    public byte canSell, canTrade;
    public int can_sell_for_other_player;
    /** Seconds before the item can be used; counted from timeDem (GameCanvas.timeNow). */
    public int timeUse;
    public long timeDem;
    /** Inventory order (CRes.selectionSortInven): equipment, potions, materials, quest items, pets. */
    public int IndexSort;
    public int timeDefaultItemFashion;
    public long currentTimeItemFashion;
    public String content, diaHoiEvent = "";
    public String[] infoHop;
    public boolean isSell;
    public MainItem itemClone;
    /**
     * Built by setContentItem and null when that group has no lines, so readers must check for
     * null.
     */
    public int[] mColor, mPlusColor;
    public String[] mcontent, mPlusContent;
    /** Gem holes (InfocontenNew: info id, gem material id or -1). */
    public mVector moreContenGem = new mVector("Item moreContenGem");
    /**
     * numPotion is the stack count that paintItem draws above 1; sizeW is the popup width computed
     * by setContentItem.
     */
    public int numPotion, sizeW, timeupdateMore, typeMaterial, value;
    /** 0 HP, 1 MP; 2 and up have no cooldown (see ID_TEM_VE_MUA_BAN). */
    public byte typePotion;

    public Item() {
    }

    // ------------------------------------------------------------------ lookups

    /** The item of category type and this id in v, or null. */
    public static Item getItemVec(int type, int id, mVector v) {
        // Linear scan that returns the first match; null entries are skipped, and an empty list
        // gives null.
        for (int i = 0; i < v.size(); i++) {
            Item it = (Item) v.elementAt(i);
            if (it != null && it.ItemCatagory == type && it.Id == id) {
                return it;
            }
        }
        return null;
    }

    public static Item getItemInventory(int type, int id) {
        return getItemVec(type, id, VecInvetoryPlayer);
    }

    /**
     * The material template of this id once its name is known, else null. put_Material asks the
     * server for it.
     */
    public static MainItem getMaterial(int id) {
        MainItem m = (MainItem) MainTemplateItem.hashMaterialTem.get("" + id);
        return m != null && m.itemName != null ? m : null;
    }

    /**
     * Asks the server once for a material template it has not sent: an empty entry keeps the
     * place until GET_MATERITAL_TEMPLATE fills it (ReadMessenge.Material_Template).
     */
    public static void put_Material(int id) {
        // Only an id with no entry at all is requested. The placeholder has no name, so
        // getMaterial keeps returning null until the reply fills it, and a second call sends
        // nothing.
        if (MainTemplateItem.hashMaterialTem.get("" + id) == null) {
            MainItem m = new MainItem();
            m.Id = id;
            m.ItemCatagory = CAT_MATERIAL;
            MainTemplateItem.hashMaterialTem.put("" + id, m);
            GlobalService.gI().getMaterialTemplate((short) id);
        }
    }

    /**
     * Keeps the HP (typePotion 0, slot 4) or MP (1, slot 3) potion hotkey of each page on a
     * potion the inventory holds: a slot that is empty, or holds a potion that ran out, gets the
     * first potion of that kind (a run-out one is emptied when there is none). With isReplace a
     * slot that holds a skill is taken too.
     */
    public static void setAddHotKey(byte typePotion, boolean isReplace) {
        int slot = typePotion == 0 ? 4 : 3;
        Item potion = null;
        // Takes the first matching potion in inventory order; the loop stops as soon as one is
        // found.
        for (int i = 0; i < VecInvetoryPlayer.size() && potion == null; i++) {
            Item it = (Item) VecInvetoryPlayer.elementAt(i);
            if (it != null && it.ItemCatagory == CAT_POTION && it.typePotion == typePotion) {
                potion = it;
            }
        }
        for (int p = 0; p < Player.mhotkey.length; p++) {
            HotKey k = Player.mhotkey[p][slot];
            // Skips an unset slot, a skill slot unless isReplace is set, and a potion slot of the
            // other kind or whose potion is still held. For example, an MP slot whose potion id is
            // gone from the inventory passes on and is refilled or cleared.
            if (k == null || (k.type == HotKey.SKILL && !isReplace)
                    || (k.type == HotKey.POTION && (k.typePotion != typePotion || getItemInventory(CAT_POTION, k.id) != null))) {
                continue;
            }
            if (potion != null) {
                k.setHotKey(potion.Id, HotKey.POTION, typePotion);
            } else if (k.type == HotKey.POTION) {
                k.setHotKey(0, HotKey.NULL, (byte) 0);
            }
        }
    }

    // ------------------------------------------------------------------ text

    /** 1234567 gives "1.234.567". */
    public static String getDotNumber(long n) {
        // Works on the digits of the absolute value so the sign is not grouped. A dot goes before
        // each position whose remaining digit count is a multiple of 3: for "1234567" that is
        // before index 1 and index 4.
        String s = "" + Math.abs(n);
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < s.length(); i++) {
            if (i > 0 && (s.length() - i) % 3 == 0) {
                b.append('.');
            }
            b.append(s.charAt(i));
        }
        return (n < 0 ? "-" : "") + b;
    }

    /** Values are tenths: 257 gives "25,7", -5 gives "-0,5". */
    public static String getNopercent(int value) {
        // Splits the tenths off the absolute value so a negative keeps one leading sign: -123
        // gives 12 and 3, so "-12,3".
        int a = Math.abs(value);
        return (value < 0 ? "-" : "") + a / 10 + "," + a % 10;
    }

    /** A percent info (isPercent 1) is in tenths of a percent: 257 gives "25,7%"; others as is. */
    public static String getPercent(byte isPercent, int value) {
        return isPercent == 1 ? getNopercent(value) + "%" : "" + value;
    }

    public String getPriceType() {
        // The leading space lets callers append this right after a number, as setContentItem does
        // for the price.
        return " " + (priceType == 0 ? T.coin : T.gem);
    }

    /**
     * True while the item has no name yet. A material placeholder takes its name and the rest
     * from the template as soon as that has arrived.
     */
    public boolean setNameNull() {
        // Only materials can get their name late; other categories stay nameless until a setter
        // gives them one.
        if (itemName == null && ItemCatagory == CAT_MATERIAL) {
            MainItem m = getMaterial(Id);
            if (m != null) {
                // Passes the item's own price, price type and sell/trade flags, so only the name,
                // icon, text, value and material type come from the template; the name colour is
                // copied afterwards.
                setinfo(m.itemName, m.imageId, CAT_MATERIAL, priceItem, priceType, m.content, m.value,
                        m.typeMaterial, (short) 1, canSell, canTrade);
                colorNameItem = m.colorNameItem;
            }
        }
        return itemName == null;
    }

    /**
     * Template data of a material or other plain item; the item keeps its own count (callers pass
     * the template's count, 1). The text is rebuilt only when the name or content changes, since
     * TabShopNew calls this on every paint.
     */
    public void setinfo(String name, int imageId, int catagory, long price, byte priceType, String content, int value,
            int typeMaterial, short num, byte canSell, byte canTrade) {
        // Compared before the fields are overwritten; a null mcontent forces the first build.
        boolean changed = mcontent == null || !Objects.equals(name, itemName) || !Objects.equals(content, this.content);
        this.itemName = this.itemNameExcludeLv = name;
        this.imageId = imageId;
        this.ItemCatagory = catagory;
        this.priceItem = price;
        this.priceType = priceType;
        this.content = content;
        this.value = value;
        this.typeMaterial = typeMaterial;
        this.canSell = canSell;
        this.canTrade = canTrade;
        // IndexSort follows the category on every call, so an item reused for another category
        // sorts again.
        IndexSort = sortOf(catagory);
        if (changed) {
            setContentItem();
        }
    }

    public void setColorName(int color) {
        colorNameItem = color;
    }

    static int sortOf(int catagory) {
        // Lower values sort first; a material (7) gives 2 and sorts after potions (1) but before
        // quest items (3).
        switch (catagory) {
            case CAT_EQUIP:
                return 0;
            case CAT_POTION:
                return 1;
            case CAT_MATERIAL:
                return 2;
            case CAT_QUEST:
                return 3;
            default:
                return 10;
        }
    }

    /**
     * Builds the popup lines. mcontent/mColor: one line per info (name: value, in the info's
     * colour), so line i is mInfo[i] when there is no gem hole (TabShopNew.sosanh relies on it),
     * then the wrapped content text in white. Gem holes go to moreContenGem. mPlusContent /
     * mPlusColor (shown for equipment): required level and class, red when the player lacks them,
     * the use cooldown, the price.
     */
    public void setContentItem() {
        mVector lines = new mVector(), colors = new mVector();
        // Cleared first because the method runs again whenever the text changes, and would
        // otherwise add each hole twice.
        moreContenGem.removeAllElements();
        for (int i = 0; mInfo != null && i < mInfo.length; i++) {
            MainInfoItem in = mInfo[i];
            if (in.id == ID_INFO_GEM) {
                moreContenGem.addElement(new InfocontenNew(in.id, in.value));
            } else if (nameInfoItem != null && in.id < nameInfoItem.length) {
                add(lines, colors, nameInfoItem[in.id] + ": " + getPercent(isPercentInfoItem[in.id], in.value), colorInfoItem[in.id]);
            }
        }
        if (content != null && content.length() > 0) {
            // Wrapped at W_CONTENT pixels by the tahoma_7 font; each piece becomes its own line
            // with colour 0.
            String[] s = mFont.tahoma_7_white.splitFontArray(content, W_CONTENT);
            for (int i = 0; i < s.length; i++) {
                add(lines, colors, s[i], 0);
            }
        }
        // strings and ints return null for an empty list, so an item with no info and no text has
        // null mcontent and mColor.
        mcontent = strings(lines);
        mColor = ints(colors);
        // The same vectors are reused for the second group once the first is copied out.
        lines.removeAllElements();
        colors.removeAllElements();
        // With no player, the requirement lines keep colour 0.
        MainObject p = GameScreen_2.player;
        if (LvItem > 0) {
            // Colour 6 marks a requirement not met; LvItem 30 with the player at Lv 25 gives a
            // colour 6 line.
            add(lines, colors, T.LVyeucau + LvItem, p != null && p.Lv < LvItem ? 6 : 0);
        }
        if (classcharItem >= 0 && classcharItem < T.mClass.length && ItemCatagory == CAT_EQUIP) {
            add(lines, colors, T.mClass[classcharItem], p != null && p.clazz != classcharItem ? 6 : 0);
        }
        if (timeUse > 0) {
            add(lines, colors, T.sudungsau + " " + timeUse + "s", 6);
        }
        if (priceItem > 0) {
            add(lines, colors, T.price + ": " + getDotNumber(priceItem) + getPriceType(), 2);
        }
        mPlusContent = strings(lines);
        mPlusColor = ints(colors);
        // The width is measured in the bold tahoma_7b font for every line and the name, after both
        // groups exist, even though the lines are drawn in other fonts.
        sizeW = 0;
        String[][] all = {mcontent, mPlusContent, {itemName == null ? "" : itemName}};
        for (int k = 0; k < all.length; k++) {
            for (int i = 0; all[k] != null && i < all[k].length; i++) {
                sizeW = Math.max(sizeW, mFont.tahoma_7b_black.getWidth(all[k][i]) + 10);
            }
        }
    }

    static void add(mVector lines, mVector colors, String s, int color) {
        lines.addElement(s);
        colors.addElement(Integer.valueOf(color));
    }

    static String[] strings(mVector v) {
        // Returns null rather than an empty array.
        if (v.size() == 0) {
            return null;
        }
        String[] s = new String[v.size()];
        v.copyInto(s);
        return s;
    }

    static int[] ints(mVector v) {
        if (v.size() == 0) {
            return null;
        }
        int[] a = new int[v.size()];
        for (int i = 0; i < a.length; i++) {
            a[i] = ((Integer) v.elementAt(i)).intValue();
        }
        return a;
    }

    /** Milliseconds since currentTimeItemFashion. */
    public long getTimeItemFashion() {
        return mSystem.currentTimeMillis() - currentTimeItemFashion;
    }

    // ------------------------------------------------------------------ paint

    /** The icon of this item's kind; its img stays null until the image has arrived. */
    public MainImage getImage() {
        // Unknown categories fall back to the equipment icon table, as equipment does.
        switch (ItemCatagory) {
            case CAT_POTION:
                return ObjectData.getImagePotion(imageId);
            case CAT_QUEST:
                return ObjectData.getImageQuestItem(imageId);
            case CAT_MATERIAL:
                return ObjectData.getImageMaterial(imageId);
            case CAT_ICON_CLAN:
                return ObjectData.getImageIconClan(imageId);
            case CAT_PET:
                return ObjectData.get(HashImagePetIcon, imageId, 10000 + imageId);
            default:
                return ObjectData.getImageItem(imageId);
        }
    }

    /**
     * Icon centred on (x, y) in a cell of size style, with the count of a stack in its lower
     * right corner.
     */
    public void paintItem(mGraphics g, int x, int y, int style, int imgTab, int mSelect) {
        paintItem_notnum(g, x, y, style, imgTab, mSelect);
        // Counts of 0 or 1 are not drawn; the number sits 2 px inside the cell's right edge and
        // one text height above its bottom.
        if (numPotion > 1) {
            mFont.tahoma_7_white.drawString(g, "" + numPotion, x + style / 2 - 2, y + style / 2 - GameCanvas.hText, 1, true);
        }
    }

    /**
     * Icon only. imgTab 0 draws the coloured cell of the name colour behind it (the rebuild
     * slots pass 1, they draw their own); mSelect 3 is the hotkey bar, whose slot is already
     * drawn. An upgraded item (tier above 0) gets the upgrade sparkle of its tier.
     */
    public void paintItem_notnum(mGraphics g, int x, int y, int style, int imgTab, int mSelect) {
        // Colour 0 gets no cell; other colours wrap through COLOR_CELL, so colour 10 uses entry 1.
        if (imgTab == 0 && colorNameItem > 0 && mSelect != 3) {
            g.setColor(COLOR_CELL[colorNameItem % COLOR_CELL.length]);
            g.fillRect(x - style / 2 + 2, y - style / 2 + 2, style - 4, style - 4, true);
        }
        MainImage img = getImage();
        // Until the image arrives, a spinner is drawn: a 16x16 frame of imgLoadImg chosen by
        // gameTick % 12, from 12 frames stacked vertically.
        if (img != null && img.img != null) {
            g.drawImage(img.img, x, y, 3, true);
        } else if (AvMain.imgLoadImg != null) {
            g.drawRegion(AvMain.imgLoadImg, 0, GameCanvas.gameTick % 12 * 16, 16, 16, 0, x, y, 3, true);
        }
        // The sparkle radius is style / 2 - 2, which is 10 for a 24 px cell.
        if (tier > 0 && imgTab == 0) {
            eff_UpLv.paintUpgradeEffect(x, y, tier, style / 2 - 2, g, 0);
        }
    }

    /** Cell colours by name colour code (MainTabNew.COLOR_*), dimmed so the icon stays clear. */
    static final int[] COLOR_CELL = {0xFF3A3A3A, 0xFF24407A, 0xFF6E6418, 0xFF5A2A78, 0xFF7A4A18, 0xFF2A6A2A,
            0xFF7A2020, 0xFF202020, 0xFF505050};
}
