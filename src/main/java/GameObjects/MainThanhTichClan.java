/*
 * Holds one clan achievement as three plain fields that are set once by the constructor and have
 * no behaviour of their own.
 */
package GameObjects;

/** One achievement of a clan: its icon (ObjectData.getImageIconArCheClan), count and name. */
public class MainThanhTichClan {
    public byte id, num;
    public String nameThanhTich;

    public MainThanhTichClan(byte id, byte num, String nameThanhTich) {
        this.id = id;
        this.num = num;
        this.nameThanhTich = nameThanhTich;
    }
}
