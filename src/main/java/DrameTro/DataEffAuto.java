/*
 * Holds the raw frame bytes of one effect image and the DataEffect parsed from them.
 */
package DrameTro;

import GameObjects.DataEffect;

/**
 * Frame data of an auto effect (EffectAuto.ALL_DATA_EFF_AUTO, keyed by the image id as text):
 * small image regions, frames built from them and their sequence, in DataEffect's layout. The
 * server sends it with the image (type 111); it is also kept in RMS as "data_eff" + id.
 */
public class DataEffAuto {
    /**
     * getData sets this to GameCanvas.timeNow on each lookup.
     */
    public long timeremove;
    public byte[] data;
    /** Null until the data has arrived. */
    public DataEffect dataEff;

    public void setdata(byte[] data) {
        this.data = data;
        // Null or empty bytes leave dataEff null, and EffectAuto then draws the whole image.
        dataEff = data != null && data.length > 0 ? new DataEffect(data) : null;
    }
}
