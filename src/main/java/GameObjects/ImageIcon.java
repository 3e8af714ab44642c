/*
 * Plain cache entry for one icon; callers set every field after construction.
 */
package GameObjects;

import CLib.mImage;

/** A cached skill or effect icon; img stays null until loaded. */
public class ImageIcon {
    public short id;
    public boolean isLoad;
    public mImage img;
    public long timeGetBack, timeRemove;

    public ImageIcon() {
    }
}
