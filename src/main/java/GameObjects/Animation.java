/*
 * Wraps one effect's frame index sequence; the given array is stored, not copied.
 */
package GameObjects;

/** A frame sequence of an effect (indexes into its frames). */
public class Animation {
    public byte[] frame;

    public Animation(byte[] data) {
        frame = data;
    }
}
