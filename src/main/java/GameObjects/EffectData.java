/*
 * Pairs an effect id with its frame bytes; setdata stores the given array without copying.
 */
package GameObjects;

/** Effect frame data fetched from the server; data stays null until it arrives. */
public class EffectData {
    public short id;
    public byte[] data;
    public long timeRemove;

    public EffectData(short id) {
        this.id = id;
    }

    public void setdata(byte[] data) {
        this.data = data;
    }
}
