/*
 * Draws a ring of small squares that rotates with gameTick around a centre. The level sets both
 * how many squares there are and which colour band they use.
 */
package DrameTro;

import CLib.mGraphics;

import Main.GameCanvas;

import Model.CRes;

/**
 * The sparkle of an upgraded thing (Item.eff_UpLv): an item of tier lv, a gem hole (drawn at lv
 * 13) or a clan rank (MainClan.getEffChucVu). Points circle (x, y) at radius size, more and
 * brighter as lv rises; lv 0 or less draws nothing.
 */
public class EffectUpLv {

    /** Point colour per band of 4 levels: white, blue, violet, gold. */
    static final int[] COLOR = {0xFFFFFFFF, 0xFF66CCFF, 0xFFCC77FF, 0xFFFFD040};

    /** type 0 (the only one callers use): the points orbit clockwise, 8 degrees per tick. */
    public void paintUpgradeEffect(int x, int y, int lv, int size, mGraphics g, int type) {
        if (lv <= 0) {
            return;
        }
        // For example, lv 1 gives 2 points in white, lv 5 gives 3 in blue and lv 13 gives 5 in
        // gold. Levels of 12 and up all use gold.
        int n = 2 + lv / 4;
        g.setColor(COLOR[Math.min(lv / 4, COLOR.length - 1)]);
        for (int i = 0; i < n; i++) {
            // The points are spaced evenly, 360 / n degrees apart. For n = 5, that is 72 degrees.
            int a = CRes.fixangle(GameCanvas.gameTick * 8 + i * 360 / n);
            // Each 2-by-2 square is shifted back by 1 so that it is centred on its orbit point.
            g.fillRect(x + CRes.cos(a) * size / 1000 - 1, y + CRes.sin(a) * size / 1000 - 1, 2, 2, true);
        }
    }
}
