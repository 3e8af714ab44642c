/*
 * Holds where one small image sits inside an effect frame: its offset, the image index, the flip
 * flag and which list it belongs to.
 */
package GameObjects;

/** One small image placed at (dx, dy) in an effect frame; flip 1 mirrors it, onTop 0 is the top list. */
public class PartFrame {
    public short dx, dy;
    public byte idSmallImg, flip, onTop;

    public PartFrame(short dx, short dy, byte idSmallImg) {
        this.dx = dx;
        this.dy = dy;
        this.idSmallImg = idSmallImg;
    }
}
