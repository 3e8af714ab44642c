/*
 * Has two forms, told apart by which field is set: the first constructor leaves img null, and the
 * second leaves data null and action, id and length at 0.
 */
package Model;

import CLib.mImage;

/**
 * A character, weapon or effect part from the server: the raw record (queued for saving by
 * SaveImageRMS) or the decoded image with its frame data.
 */
public class MainImageDataPartChar {
    public mImage img;
    public byte[] data, isData;
    public byte action;
    public short id, length;

    /**
     * idImg is stored as id; nothing is decoded here.
     */
    public MainImageDataPartChar(byte[] data, byte[] isData, byte action, short idImg, short length) {
        this.data = data;
        this.isData = isData;
        this.action = action;
        this.id = idImg;
        this.length = length;
    }

    public MainImageDataPartChar(mImage img, byte[] isData) {
        this.img = img;
        this.isData = isData;
    }
}
