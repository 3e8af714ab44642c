/*
 * Keeps item templates in static tables that the whole client shares; each instance is one
 * template, built by one of two constructors. The potion constructor fills the price, text and
 * gender fields, and the equipment constructor fills level, colour and the parallel info arrays,
 * so each kind leaves the other kind's fields at Java defaults. Lookups turn a short id into its
 * decimal text before reading a table, so every put must build its key the same way.
 * removeUpdateItemVec prunes an item list by category ahead of a reload.
 */
package Model;

import CLib.mHashtable;
import CLib.mVector;

import GameObjects.Item;

/**
 * Item templates from ITEM_TEMPLATE and GET_ITEM_TEM, and the tables that map equipment kinds to
 * the slots they are worn in. All tables are keyed by the template id as text ("12").
 */
public class MainTemplateItem {

    /** Potion templates (MainTemplateItem). */
    public static mHashtable hashPotionTem = new mHashtable();
    /** Material templates, kept as MainItem (Item.getMaterial, ReadMessenge.Material_Template). */
    public static mHashtable hashMaterialTem = new mHashtable();
    /** Pet templates: Byte. */
    public static mHashtable hashPetTem = new mHashtable();
    /** Equipment templates (MainTemplateItem). */
    public static mHashtable hashItemTem = new mHashtable();
    /** Defaults used until ITEM_TEMPLATE sends the tables. */
    public static int[] mItem_Equip_Tem = {-1, 0, 3, 4, 5, 12, 2, 1, 6, 4, 7, -2, -2, -2, -2, -2, -2, -2, -2, -2,
        -2, -2, -2, -2, -2};
    /** Worn slot of each type_Only_Item below 12; -1 is a ring (left slot 3 or right slot 9). */
    public static int[] mItem_Rotate_Tem_Equip = {1, 7, 6, 2, -1, 4, 8, 10, 0, 0, 0, 0, 5};
    /** False only while an inventory update is being read, so potions are not looked up meanwhile. */
    public static boolean isload = true;

    /**
     * Both constructors set ID: the potion constructor from its id, the equipment constructor from
     * its index.
     */
    public short ID, IconId;
    public String name, contentPotion;
    public long PricePoition;
    public byte typePotion, moneyType, typeObject;
    public short gioiTinh;
    public boolean isNam;

    public byte level, typeItem, colorName;
    public short useAvatar;
    public int[] arrayValue;
    public byte[] arrayID;

    /** Potion template (ITEM_TEMPLATE). */
    public MainTemplateItem(short id, short iconId, long price, String name, String content, byte typePotion,
            byte moneyType, byte typeObject, short gioiTinh, boolean isNam) {
        ID = id;
        IconId = iconId;
        PricePoition = price;
        this.name = name;
        contentPotion = content;
        this.typePotion = typePotion;
        this.moneyType = moneyType;
        this.typeObject = typeObject;
        this.gioiTinh = gioiTinh;
        this.isNam = isNam;
    }

    /** Equipment template (GET_ITEM_TEM): its info ids and values in parallel arrays. */
    public MainTemplateItem(short index, String name, byte level, byte typeItem, byte colorName, short useAvatar,
            int[] arrayValue, byte[] arrayID) {
        ID = index;
        this.name = name;
        this.level = level;
        this.typeItem = typeItem;
        this.colorName = colorName;
        this.useAvatar = useAvatar;
        this.arrayValue = arrayValue;
        this.arrayID = arrayID;
    }

    public static MainTemplateItem getPotionTem(short id) {
        // The key is the decimal text of id, so id 12 reads the entry stored under "12".
        return (MainTemplateItem) hashPotionTem.get("" + id);
    }

    /** Drops every item of category type from vec, before a full reload of that category. */
    public static void removeUpdateItemVec(byte type, mVector vec) {
        // The loop walks backward so a removal never shifts an element that is still to be
        // visited; a forward loop would skip the element after each one it removes. Null entries
        // are left in place.
        for (int i = vec.size() - 1; i >= 0; i--) {
            Item it = (Item) vec.elementAt(i);
            if (it != null && it.ItemCatagory == type) {
                vec.removeElementAt(i);
            }
        }
    }
}
