/*
 * Static byte tables filled from outside, one row per mount type. Readers go through get, which
 * turns any missing table, row or index into 0. getNumFrame works out an image's frame count from
 * the three move sequences.
 */
package GameObjects;

/**
 * Mount tables sent with the monster catalogue, each indexed by mount type (typeMount). Frame
 * sequences are indexes into the mount image, whose frames are stacked in one column.
 */
public class MountTemplate {
    /** Frames drawn in front of the rider. */
    public static byte[][] FRAME_VE_TRUOC;
    /** How far the rider is raised, per frame, standing and moving. */
    public static byte[][] DY_CHAR_STAND, DY_CHAR_MOVE;
    /** Offset of the mount image, per direction. */
    public static byte[][] dx, dy;
    public static byte[][] FRAME_MOVE_LR, FRAME_MOVE_DOWN, FRAME_MOVE_UP;
    /** Speed added to the rider's vMax. */
    public static byte[] speed;
    public static byte[] Arr_Fly;

    /** table[type][i], or 0 when the table has no such entry. */
    public static int get(byte[][] table, int type, int i) {
        // A table not yet loaded, or a type or index out of range, reads as 0 instead of throwing,
        // so a missing entry acts as no offset, lift or speed.
        if (table == null || type < 0 || type >= table.length || table[type] == null || i < 0 || i >= table[type].length) {
            return 0;
        }
        return table[type][i];
    }

    /** Frame count of a mount's image: one past the highest frame any sequence uses. */
    public static int getNumFrame(int type) {
        int n = 0;
        byte[][][] all = {FRAME_MOVE_LR, FRAME_MOVE_DOWN, FRAME_MOVE_UP};
        for (int k = 0; k < all.length; k++) {
            // Null tables and types past a table's length are skipped. For example, LR frames
            // {0,1,2}, down {3,4} and up {5} give 6.
            for (int i = 0; all[k] != null && type < all[k].length && i < all[k][type].length; i++) {
                n = Math.max(n, all[k][type][i] + 1);
            }
        }
        // The result is never below 1, even when no table is loaded.
        return n < 1 ? 1 : n;
    }
}
