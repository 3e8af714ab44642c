/*
 * Fills the screen with a colour chosen by type, then, when an image loaded, tiles it horizontally
 * from the top edge with a parallax offset.
 */
package Map;

import CLib.mGraphics;
import CLib.mImage;

import Main.GameCanvas;

/**
 * What is seen behind a map (GameCanvas.mapBack, sent with CHANGE_MAP): a colour per type and,
 * when the asset exists, the strip x1/bg/bg<id>.png repeated across the screen, scrolling at half
 * the camera's speed. It shows wherever the map has no tile (tile 255).
 */
public class MapBackGround {

    static final int[] COLOR = {0xFF7EC8F0, 0xFF2C5E9E, 0xFF101830};
    public byte type;
    public short id;
    mImage img;

    public MapBackGround() {
    }

    public void setBackGround(byte type, short id) {
        this.type = type;
        this.id = id;
        // The image is loaded again on every call, even for the same id.
        img = mImage.createImage("/bg/bg" + id + ".png");
    }

    public void paint(mGraphics g, int xCam, int yCam) {
        // A type outside COLOR's range gives opaque black.
        g.setColor(type >= 0 && type < COLOR.length ? COLOR[type] : 0xFF000000);
        g.fillRect(0, 0, GameCanvas.w, GameCanvas.h, false);
        if (img != null && img.image != null) {
            int iw = mImage.getImageWidth(img.image);
            // Half the camera x modulo the width sets the phase: xCam 300 with a 128-wide strip
            // gives 150 % 128 = 22, so tiling starts at -22.
            for (int x = -((xCam / 2) % iw); x < GameCanvas.w; x += iw) {
                g.drawImage(img, x, 0, 0, false);
            }
        }
    }
}
