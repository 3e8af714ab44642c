/*
 * A plain holder; the empty constructor also leaves img null.
 */
package Model;

import CLib.mImage;

/** An image with its size; w and h stay 0 until a caller fills them from the image. */
public class MainImage {
    public mImage img;
    public short w, h;

    public MainImage() {
    }

    public MainImage(mImage img) {
        this.img = img;
    }
}
