/*
 * Plain data holder filled by its users; the two-argument constructor sets only id and valueWing
 * for wing rows and leaves the tier fields at their defaults.
 */
package BraviVik;

/**
 * One row of the rebuild tables: per item tier (TabRebuildItem.dataRebuild) the level, prices and
 * the four material counts; per wing material (TabRebuildItem.dataWing) its id and the quantity
 * needed.
 */
public class DataRebuildItem {
    public short id;
    public short valueWing;
    public byte lv;
    public int priceCoin;
    public short priceGold;
    public byte[] mValue;

    public DataRebuildItem() {
    }

    public DataRebuildItem(short id, short value) {
        this.id = id;
        this.valueWing = value;
    }
}
