/*
 * Plain holder for one sale entry. The no-argument constructor leaves every field at zero, and the
 * full one stores its arguments as given.
 */
package GameObjects;

/** One entry of the player's store list: an item, its price and the quantity for sale. */
public class item_sell {
    public short id;
    public int price;
    public short soluuong;
    public int itemCatagory;

    public item_sell() {
    }

    public item_sell(short id, int price, short quantity, int itemCatagory) {
        this.id = id;
        this.price = price;
        this.soluuong = quantity;
        this.itemCatagory = itemCatagory;
    }
}
