/*
 * A single static call that passes the path unchanged to mImage.createImage.
 */
package Model;

import CLib.mImage;

/**
 * Loads images from the app's assets by path, for FrameImage.init.
 */
public class FilePack {

    public static mImage getImg(String path) {
        return mImage.createImage(path);
    }
}
