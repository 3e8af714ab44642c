/*
 * Plays the frames of a skill effect at a point, optionally following an object. update counts
 * ticks, tracks the object's middle, and marks the effect done either after one pass of frames or
 * at its deadline. paint draws the current frame centred. The static helper turns each
 * extra-damage entry of a hit into a floating number with its own colour and height, and returns
 * the style of the first one.
 */
package DrameTro;

import CLib.mGraphics;
import CLib.mSystem;

import GameObjects.MainObject;

import GameScreen.GameScreen_2;

import Model.FrameImage;

/**
 * A skill effect image (a row of arrInfoEff, image from ImageEffect) played at a point, or on an
 * object, one frame every 2 ticks: once through, or looped for timeLife ms. isStop (and isRemove)
 * is set when it is done.
 */
public class EffectSkill extends MainEffect {

    /**
     * Frame table of the effect images, one row per image id: [0] frame width, [1] frame height,
     * [2] frame count (ITEM_TEMPLATE). FrameImage(id) reads it.
     */
    public static byte[][] arrInfoEff = new byte[0][];
    /** Line colours of the crazy buff (MainBuff draws colorStar[0][0..2]): white, pale gold, pale blue. */
    public static int[][] colorStar = {{0xFFFFFFFF, 0xFFFFF3A0, 0xFFA0E8FF}};

    /**
     * 0 means the effect ends after one pass of frames instead of at a time.
     */
    long timeEnd;

    /**
     * timeLife is in ms (TabRebuildItem re-adds a 12100 ms one every 12000 ms, so it never
     * pauses); 0 plays the frames once. A nonzero idBegin names the object (id, typeBegin) the
     * effect stays on.
     */
    public EffectSkill(int idEffect, int x, int y, int timeLife, short idBegin, byte typeBegin) {
        typeEffect = idEffect;
        this.x = x;
        this.y = y;
        if (timeLife > 0) {
            timeEnd = mSystem.currentTimeMillis() + timeLife;
        }
        if (idBegin != 0) {
            // The target object is looked up once here, and the effect follows that reference from
            // then on.
            objBeKillMain = MainObject.get_Object(idBegin, typeBegin);
        }
        // If the constructor fails, fraImgEff stays null, so update falls back to 4 frames and
        // paint draws nothing.
        try {
            fraImgEff = new FrameImage(idEffect);
        } catch (Exception e) {
            // no frame table row for it yet: nothing is drawn, and it ends on time
        }
    }

    @Override
    public void update() {
        f++;
        if (objBeKillMain != null) {
            x = objBeKillMain.x;
            // The effect follows the object's middle, half its height above its foot.
            y = objBeKillMain.y - objBeKillMain.hOne / 2;
        }
        int n = fraImgEff != null && fraImgEff.nFrame > 0 ? fraImgEff.nFrame : 4;
        // Without a deadline, 6 frames end the effect at f = 12. With a deadline, the frames loop
        // until it passes.
        if (timeEnd > 0 ? mSystem.currentTimeMillis() > timeEnd : f >= n * 2) {
            isStop = isRemove = true;
        }
    }

    @Override
    public void paint(mGraphics g) {
        if (fraImgEff != null && fraImgEff.nFrame > 0) {
            // Each frame lasts 2 ticks, wrapping around for timed effects.
            fraImgEff.drawFrameEffectSkill(f / 2 % fraImgEff.nFrame, x, y, 0, mGraphics.HCENTER | mGraphics.VCENTER, g);
        }
    }

    /**
     * The extra damage of a hit (one entry per effect: its kind and the HP it takes): each shows
     * its own number above the target, light damage (kind 0) in yellow, dark (1) in violet, any
     * other as a critical. Returns the style of the hit's main number, that of the first extra
     * kind, or -1 when there is none (the caller keeps style 2).
     */
    public static int setAddEffKillPlus(int[] effTypes, MainObject attacker, MainObject target, int[] effHp) {
        // style stays -1 when effTypes is null or empty.
        int style = -1;
        for (int i = 0; effTypes != null && i < effTypes.length; i++) {
            // Kind 0 uses COLOR_DAME_LIGHT, kind 1 uses COLOR_DAME_DRAK, and every other kind uses
            // COLOR_EFF_CRI.
            int s = effTypes[i] == 0 ? EffectNum.COLOR_DAME_LIGHT : effTypes[i] == 1 ? EffectNum.COLOR_DAME_DRAK : EffectNum.COLOR_EFF_CRI;
            // Only the first entry sets the returned style.
            if (style == -1) {
                style = s;
            }
            // An entry with 0 HP still sets the style but shows no number.
            if (effHp[i] > 0) {
                // Numbers stack upward: the first entry goes 12 pixels above the head, the second
                // 24. effHp needs at least as many entries as effTypes.
                GameScreen_2.addEffectNum("-" + effHp[i], target.x, target.y - target.hOne - 12 * (i + 1), s, target.ID);
            }
        }
        return style;
    }
}
