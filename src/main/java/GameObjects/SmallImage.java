/*
 * Holds one rectangle of an effect sheet with its id, narrowing the int coordinates to short.
 */
package GameObjects;

/** A region of an effect sheet. */
public class SmallImage {
    public int id;
    public short x, y, w, h;

    public SmallImage(int id, int x, int y, int w, int h) {
        this.id = id;
        this.x = (short) x;
        this.y = (short) y;
        this.w = (short) w;
        this.h = (short) h;
    }
}
