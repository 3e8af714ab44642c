/*
 * Plain holder of the three auto pickup choices; the constructor takes them in their saved order,
 * and callers read or change the public bytes directly.
 */
package GameObjects;

/**
 * Auto pickup settings, saved in this order: the lowest equipment colour to take (-1 none),
 * money, and which potions (isGetPotion: 0 none, then the POI_* choices).
 */
public class AutoGetItem {
    public static final byte POI_NHAT_MAU = 1, POI_NHAT_NANG_LUONG = 2, POI_NHAT_HET = 3;
    public byte valueColorItem, isGetMoney, isGetPotion;

    public AutoGetItem(byte valueColorItem, byte isGetMoney, byte isGetPotion) {
        this.valueColorItem = valueColorItem;
        this.isGetMoney = isGetMoney;
        this.isGetPotion = isGetPotion;
    }
}
