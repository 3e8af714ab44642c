/*
 * Plain value pair of an info id and its value, with an optional upper attack bound; the
 * two-argument constructor leaves maxDam at 0.
 */
package GameObjects;

/**
 * One info line of an item, buff, skill level or character: id indexes Item.nameInfoItem,
 * colorInfoItem and isPercentInfoItem (ids up to 6 are attack values); maxDam is the upper end of
 * a pet's attack ("value-maxDam").
 */
public class MainInfoItem {
    public int id, value, maxDam;

    public MainInfoItem(int id, int value) {
        this.id = id;
        this.value = value;
    }

    public MainInfoItem(int id, int value, int maxDam) {
        this(id, value);
        this.maxDam = maxDam;
    }
}
