/*
 * Animates a sprite-sheet overlay on a character as hat, armor or trousers wear effects, chosen by
 * type. The constructor sets each type's offset from the character point. update steps frame
 * indices through that type's row of Frame on game ticks, and after each full cycle schedules a
 * random pause. paint draws the current frames from a vertical strip of frames. Both methods do
 * nothing until the current time passes timepaint, so pausing freezes the animation and hides it.
 */
package DrameTro;

import CLib.mGraphics;
import CLib.mImage;
import CLib.mSystem;

import Main.GameCanvas;
import Main.ImageEffect;

import Model.CRes;

public class EffectCharWearing {

    /**
     * Selects both the image loaded through ImageEffect.setImage and the row of
     * EffectSkill.arrInfoEff that gives the frame width and height.
     */
    public int idImage;
    /**
     * Frame numbers taken from Frame by update; FrameEffect is drawn at cx + dx and FrameEffect1
     * at cx - dx.
     */
    private byte FrameEffect;
    private byte FrameEffect1;
    private byte frameIndex;
    private byte secondFrameIndex;
    /**
     * Zero until the first paint that finds a loaded image, which reads both sizes from the sheet
     * data.
     */
    private int frameWidth;
    private int frameHeight;
    public byte type;
    public static final byte TYPE_HAT_WEARING = 0;
    public static final byte TYPE_ARMOR_WEARING = 1;
    public static final byte TYPE_TROUSERS_WEARING = 2;
    /**
     * Time in milliseconds before which update and paint do nothing. It starts at construction
     * time and is pushed forward after each finished cycle.
     */
    private long timepaint;
    private int timerepaint;
    /**
     * Used only by type 0 to pick the single side drawn: 0 draws the primary frame at cx + dx, 1
     * draws the secondary frame at cx - dx.
     */
    int pospaint;
    private int dx;
    private int dy;
    /**
     * Rows are indexed by type, so type must be 0 to 2. Row 0 holds 29 entries in 0..4, and rows 1
     * and 2 hold 24 and 20 entries in 0..3.
     */
    public static byte Frame[][] = {{0, 1, 2, 3, 4, 3, 2, 1, 0, 1, 2, 3, 4, 3, 2, 1, 0, 1, 2, 3, 4, 3, 2, 1,
        0, 1, 2, 3, 4},
    {0, 0, 0, 1, 1, 1, 2, 2, 2, 3, 3, 3, 0, 0, 0, 1, 1, 1, 2, 2, 2, 3, 3, 3},
    {0, 0, 1, 1, 2, 2, 1, 3, 3, 3, 0, 0, 1, 1, 2, 2, 1, 3, 3, 3}};

    public EffectCharWearing(byte type, int id) {
        idImage = id;
        this.type = type;
        timepaint = mSystem.currentTimeMillis();
        // Type 1 has dx = 0 and is drawn once on the character's vertical line. Types 0 and 2 sit
        // 5 pixels to either side.
        switch (this.type) {
            case 0:
                dx = 5;
                dy = -25;
                timerepaint = 1;
                break;
            case 1:
                dx = 0;
                dy = -12;
                timerepaint = 2;
                break;
            case 2:
                dx = 5;
                dy = 0;
                timerepaint = 3;
                break;
        }
    }

    public void paint(mGraphics g, int cx, int cy) {
        mImage image = ImageEffect.setImage(idImage);
        if (image == null || image.image == null) {
            return;
        }
        if (this.frameWidth == 0 || this.frameHeight == 0) {
            frameWidth = EffectSkill.arrInfoEff[idImage][0];
            frameHeight = EffectSkill.arrInfoEff[idImage][1];
        }

        if (timepaint - mSystem.currentTimeMillis() < 0) {
            switch (this.type) {
                case 0:
                    if (pospaint == 0) {
                        // The source y is the frame number times frameHeight; frame 3 with a
                        // height of 20 reads sheet rows 60 to 79.
                        g.drawRegion(image, 0, FrameEffect * frameHeight, frameWidth,
                                frameHeight, 0, cx + dx, cy + dy, 3, false);
                    } else {
                        g.drawRegion(image, 0, FrameEffect1 * frameHeight, frameWidth,
                                frameHeight, 0, cx - dx, cy + dy, 3, false);
                    }
                    break;
                case 1:
                    g.drawRegion(image, 0, FrameEffect * frameHeight, frameWidth,
                            frameHeight, 0, cx + dx, cy + dy, 3, false);
                    break;
                // Trousers draw both sides at once, each with its own frame sequence.
                case 2:
                    g.drawRegion(image, 0, FrameEffect * frameHeight, frameWidth,
                            frameHeight, 0, cx + dx, cy + dy, 3, false);
                    g.drawRegion(image, 0, FrameEffect1 * frameHeight, frameWidth,
                            frameHeight, 0, cx - dx, cy + dy, 3, false);
                    break;
            }
        }
    }

    public void update() {
        if (timepaint - mSystem.currentTimeMillis() < 0) {
            switch (this.type) {
                case 0:
                    // The primary index moves only on even game ticks, so each entry stays on
                    // screen for two ticks.
                    if (GameCanvas.gameTick % 2 == 0) {
                        frameIndex++;
                    }
                    // On wrap, a pause of CRes.random(10) seconds starts. Its parity picks the
                    // side: a value of 3 gives a 3000 ms pause and pospaint 1.
                    if (frameIndex > (Frame[this.type].length - 1)) {
                        frameIndex = 0;
                        timerepaint = CRes.random(10);
                        timepaint = 1000 * timerepaint + mSystem.currentTimeMillis();
                        if (timerepaint % 2 == 0) {
                            pospaint = 0;
                        } else {
                            pospaint = 1;
                        }
                    }
                    FrameEffect = Frame[this.type][frameIndex];

                    // The secondary index advances every fourth tick and wraps without pausing.
                    if (GameCanvas.gameTick % 4 == 0) {
                        secondFrameIndex++;
                    }
                    if (secondFrameIndex > (Frame[this.type].length - 1)) {
                        secondFrameIndex = 0;
                    }
                    FrameEffect1 = Frame[this.type][secondFrameIndex];
                    break;
                case 1:
                    // Armor advances on every update call, with no tick gate.
                    frameIndex++;
                    if (frameIndex > (Frame[this.type].length - 1)) {
                        frameIndex = 0;
                        timerepaint = CRes.random(10);
                        timepaint = 1000 * timerepaint + mSystem.currentTimeMillis();
                    }
                    FrameEffect = Frame[this.type][frameIndex];
                    break;
                case 2:
                    if (GameCanvas.gameTick % 2 == 0) {
                        frameIndex++;
                    }
                    if (frameIndex > (Frame[this.type].length - 1)) {
                        frameIndex = 0;
                        timerepaint = CRes.random(10);
                        timepaint = 1000 * timerepaint + mSystem.currentTimeMillis();
                    }
                    FrameEffect = Frame[this.type][frameIndex];

                    // The secondary index advances every third tick, so the two sides drift out of
                    // step.
                    if (GameCanvas.gameTick % 3 == 0) {
                        secondFrameIndex++;
                    }
                    if (secondFrameIndex > (Frame[this.type].length - 1)) {
                        secondFrameIndex = 0;
                    }
                    FrameEffect1 = Frame[this.type][secondFrameIndex];
                    break;
            }

        }
    }
}
