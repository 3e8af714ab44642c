/*
 * Pairs an image id with its byte array, stored by reference.
 */
package GameObjects;

/** A downloaded image queued for saving to RMS. */
public class idSaveImage {
    public short id;
    public byte[] data;

    public idSaveImage(short id, byte[] data) {
        this.id = id;
        this.data = data;
    }
}
