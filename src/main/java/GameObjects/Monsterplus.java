/*
 * Draws the animated box by cycling its frames over game ticks, followed by the freeze and auto
 * effects. It does not call super.paint, so MonsterBox's own drawing is replaced.
 */
package GameObjects;

import CLib.mGraphics;
import CLib.mImage;

import Main.GameCanvas;

import Model.MainImage;

/** The animated box (catalogue id 110): a box whose image is a column of square frames. */
public class Monsterplus extends MonsterBox {

    public Monsterplus(int id, int catalogy, int typeMonster, String name, int x, int y, int hpMax, int lvl) {
        super(id, catalogy, typeMonster, name, x, y, hpMax, lvl);
    }

    @Override
    public void paint(mGraphics g) {
        if (isDie) {
            return;
        }
        MainImage img = ObjectData.getImagePartMonster((short) catalogyMonster);
        if (img.img != null) {
            int w = mImage.getImageWidth(img.img.image), h = mImage.getImageHeight(img.img.image);
            // Frames are square: a 32×128 image gives 4 frames. A zero width, or an image no
            // taller than it is wide, is one frame.
            int n = w > 0 && h > w ? h / w : 1;
            wOne = w;
            hOne = h / n;
            // The frame advances every 4 ticks and wraps at n.
            g.drawRegion(img.img, 0, (GameCanvas.gameTick / 4) % n * hOne, wOne, hOne, 0, x, y, 33, false);
        }
        paintDongBang(g);
        paintEffauto(g, x, y);
    }
}
