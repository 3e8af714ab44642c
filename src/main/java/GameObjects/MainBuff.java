/*
 * MainBuff holds one timed visual effect attached to a game object. A constructor picks a frame
 * image, or flags the buff for removal if the type is unknown, and then update() is called each
 * tick. update() advances the animation and particle state and marks the buff removed once its
 * time has run out, while paint() draws it at the screen position the caller passes. There are two
 * timing schemes: the two-argument constructor sets a wall-clock deadline in timebuff for types
 * 11–14, and the three-argument constructor records timeBegin and timeOff against
 * GameCanvas.timeNow for types below 11. The static helpers search a vecBuff list for a buff with
 * a matching typeBuff and typeSub, then either refresh it or return it.
 */
package GameObjects;

import CLib.mGraphics;
import CLib.mSystem;
import CLib.mVector;

import DrameTro.EffectSkill;

import GameScreen.GameScreen_2;

import Main.GameCanvas;

import Model.CRes;
import Model.FrameImage;
import Model.Line;
import Model.Point;

public class MainBuff {
    public static final int BUFF_KIEM_1 = 0;
    public static final int BUFF_2KIEM_1 = 1;
    public static final int BUFF_PS_1 = 2;
    public static final int BUFF_SUNG_1 = 3;
    public static final int BUFF_HEAD = 4;
    public static final int BUFF_KIEM_2 = 5;
    public static final int BUFF_2KIEM_2 = 6;
    public static final int BUFF_PS_2 = 7;
    public static final int BUFF_SUNG_2 = 8;
    public static final int BUFF_CRAZY = 9;
    public static final int BUFF_PET = 10;
    public static final byte EFF_BUFF_GOLD = 11;
    public static final byte EFF_BUFF_AMOR = 12;
    public static final byte EFF_BUFF_DAME = 13;
    public static final byte EFF_BUFF_HUTHP = 14;
    public short idIcon;
    public int typeBuff;
    FrameImage fraImage;
    public int typeSub;
    long timeBegin;
    int timeOff;
    int x0, y0;
    int framebegin;
    int indexPaint;
    int x1000, y1000;
    boolean isPaintLast = false;
    boolean isForEver = false;
    public boolean isRemove = false;
    public byte frBuff;
    /**
     * Maps the nine-step counter frBuff to frames 0, 1 and 2, so each frame is held for three
     * updates.
     */
    public byte[] frame_Buff = {0, 0, 0, 1, 1, 1, 2, 2, 2};
    public MainInfoItem[] minfo;
    public MainInfoItem[] minfotam;
    long timebuff;
    /**
     * For BUFF_HEAD this holds Point particles and for BUFF_CRAZY it holds Line streaks; paint and
     * update cast each element to the type that matches typeBuff.
     */
    mVector vecEff = new mVector("MainBuff VecEff");

    public MainBuff(int typeBuff, int timer) {
        this.typeBuff = typeBuff;
        // timer is in seconds, so a timer of 30 gives a deadline 30000 ms after now.
        timebuff = mSystem.currentTimeMillis() + (timer * 1000);
        // Only types 11–14 get a frame image here; every other type leaves fraImage null.
        switch (typeBuff) {
            case EFF_BUFF_GOLD:
                fraImage = new FrameImage(149);
                break;
            case EFF_BUFF_AMOR:
                fraImage = new FrameImage(147);
                break;
            case EFF_BUFF_DAME:
                fraImage = new FrameImage(146);
                break;
            case EFF_BUFF_HUTHP:
                fraImage = new FrameImage(148);
                break;
        }
    }

    public MainBuff(int typeBuffTemp, int timeTemp, int typeSubTemp) {
        typeBuff = typeBuffTemp;
        typeSub = typeSubTemp;
        timeBegin = GameCanvas.timeNow;
        // timeOff is compared against differences of GameCanvas.timeNow in update, so it must use
        // the same units; setEffHead passes seconds times 1000.
        timeOff = timeTemp;
        x0 = 0;
        y0 = 0;
        // Offsets the frame sequence so that buffs created at the same moment start on different
        // frames.
        framebegin = CRes.random(9);
        switch (typeBuff) {
            case BUFF_KIEM_1:
            case BUFF_PS_1:
            case BUFF_KIEM_2:
            case BUFF_PS_2:
                fraImage = new FrameImage(88);
                break;
            case BUFF_2KIEM_1:
            case BUFF_SUNG_1:
            case BUFF_2KIEM_2:
            case BUFF_SUNG_2:
                fraImage = new FrameImage(89);
                break;
            case BUFF_HEAD:
                isPaintLast = true;
                // typeSub 3 uses image 81 with group 0. Other sub-types use image 80 with group
                // typeSub, shifted down by one above 3 so the numbering skips 3: typeSub 4 gives
                // group 3 and typeSub 5 gives group 4.
                if (typeSubTemp == 3) {
                    fraImage = new FrameImage(81);
                    framebegin = 0;
                } else {
                    fraImage = new FrameImage(80);
                    framebegin = typeSubTemp;
                    if (typeSubTemp > 3) {
                        framebegin = typeSubTemp - 1;
                    }
                }
                // Seeds three particles at random offsets around the anchor; only typeSub 3 gives
                // them a velocity.
                for (int i = 0; i < 3; i++) {
                    Point p = new Point();
                    p.x = CRes.random_Am_0(16);
                    p.y = CRes.random_Am_0(10);
                    if (typeSubTemp == 3) {
                        p.vx = CRes.random_Am_0(3);
                        p.vy = CRes.random_Am_0(2);
                    }
                    vecEff.addElement(p);
                }
                break;
            case BUFF_CRAZY:
                isPaintLast = true;
                break;
            // Unknown types, including BUFF_PET and types 11–14 built through this constructor,
            // are flagged removed at once, so paint and update do nothing for them.
            default:
                isRemove = true;
                break;
        }
    }

    /**
     * Restarts the wall-clock deadline at timer seconds from now; only types 11–14 check it, in
     * update.
     */
    public void settimebuff(long timer) {
        timebuff = mSystem.currentTimeMillis() + (timer * 1000);
    }

    public void paint(mGraphics g, int xmap, int ymap) {
        if (isRemove) {
            return;
        }
        switch (typeBuff) {
            case BUFF_KIEM_1:
            case BUFF_2KIEM_1:
            case BUFF_KIEM_2:
            case BUFF_2KIEM_2:
            case BUFF_PET:
                if (fraImage == null) {
                    return;
                } else {
                    // The counter advances one frame every 3 ticks and is reversed by subtracting
                    // it from 2. With gameTick plus framebegin equal to 7 and nFrame 3: 7/3 is 2,
                    // 2%3 is 2, and 2−2 gives frame 0.
                    fraImage.drawFrameEffectSkill(2 - ((GameCanvas.gameTick + framebegin) / 3) % fraImage.nFrame, xmap + x0, ymap + y0, 0, 3, g);
                }
                break;
            case BUFF_PS_1:
            case BUFF_SUNG_1:
            case BUFF_PS_2:
            case BUFF_SUNG_2:
                if (fraImage == null) {
                    return;
                } else {
                    // The same counter as above but in forward order: a sum of 7 with nFrame 3
                    // gives frame 2.
                    fraImage.drawFrameEffectSkill(((GameCanvas.gameTick + framebegin) / 3) % fraImage.nFrame, xmap + x0, ymap + y0, 0, 3, g);
                }
                break;
            case BUFF_HEAD:
                if (fraImage == null || vecEff == null) {
                    return;
                }
                for (int i = 0; i < vecEff.size(); i++) {
                    Point p = (Point) vecEff.elementAt(i);
                    if (p != null) {
                        // % binds tighter than +, so the frame is framebegin*3 plus (p.f %
                        // nFrame); group 2 with p.f 1 and nFrame 3 draws frame 7.
                        fraImage.drawFrameEffectSkill((framebegin * 3) + p.f % fraImage.nFrame, xmap + p.x, ymap + p.y, 0, 3, g);
                    }
                }
                break;
            case BUFF_CRAZY:
                // Each line is drawn in the colour taken from row 0 of colorStar at its idColor;
                // is2Line adds a second line one pixel to the right to make a thicker streak.
                for (int i = vecEff.size() - 1; i >= 0; i--) {
                    Line line = (Line) vecEff.elementAt(i);
                    if (line != null) {
                        g.setColor(EffectSkill.colorStar[0][line.idColor]);
                        g.drawLine(line.x0, line.y0, line.x1, line.y1, false);
                        if (line.is2Line) {
                            g.drawLine(line.x0 + 1, line.y0, line.x1 + 1, line.y1, false);
                        }
                    }
                }
                // remembered as the origin for newly spawned lines
                x1000 = xmap;
                y1000 = ymap;
                break;
            case EFF_BUFF_GOLD:
            case EFF_BUFF_AMOR:
            case EFF_BUFF_DAME:
            case EFF_BUFF_HUTHP:
                if (fraImage == null) {
                    return;
                } else {
                    // Draws 2 pixels above ymap and ignores x0 and y0.
                    fraImage.drawFrameEffectSkill(frame_Buff[frBuff], xmap, ymap - 2, 0, 3, g);
                }
                break;
        }
    }

    public void update() {
        if (isRemove) {
            return;
        }
        // When isForEver is set, the animation and expiry checks are skipped, but the minfo swap
        // below still runs.
        if (!isForEver) {

            switch (typeBuff) {
                case EFF_BUFF_GOLD:
                case EFF_BUFF_AMOR:
                case EFF_BUFF_DAME:
                case EFF_BUFF_HUTHP:
                    // frBuff wraps from 8 back to 0, which keeps the frame_Buff index in range.
                    frBuff++;
                    if (frBuff > frame_Buff.length - 1) {
                        frBuff = 0;
                    }
                    if (timebuff - mSystem.currentTimeMillis() < 0) {
                        isRemove = true;
                    }
                    break;
                case BUFF_HEAD:
                    // Randomly adds one new particle, so the cloud keeps refilling while old
                    // particles expire.
                    if (CRes.random(2) == 0) {
                        Point p = new Point();
                        p.x = CRes.random_Am_0(16);
                        p.y = CRes.random_Am_0(10);
                        if (typeSub == 3) {
                            p.vx = CRes.random_Am_0(3);
                            p.vy = CRes.random_Am_0(2);
                        }
                        vecEff.addElement(p);
                    }
                    // A particle is dropped once its frame count p.f reaches 3. The i-- makes up
                    // for the shift caused by removeElement, so the following element is not
                    // skipped.
                    for (int i = 0; i < vecEff.size(); i++) {
                        Point p = (Point) vecEff.elementAt(i);
                        p.update();
                        if (p.f >= 3) {
                            vecEff.removeElement(p);
                            i--;
                        }
                    }
                    break;
                case BUFF_CRAZY:
                    // Spawns lines on every other tick around x1000 and y1000, the position last
                    // passed to paint. Each line is dropped once its f reaches its fRe.
                    if (GameCanvas.gameTick % 2 == 0) {
                        create_Line_NHANBAN_LV2();
                    }
                    for (int i = 0; i < vecEff.size(); i++) {
                        Line line = (Line) vecEff.elementAt(i);
                        line.update();
                        if (line.f >= line.fRe) {
                            vecEff.removeElement(line);
                            i--;
                        }
                    }
                    break;
            }
            // Expiry for types below 11 is checked only every 10th tick, so removal can lag up to
            // 9 ticks behind the moment timeOff elapses.
            if (GameCanvas.gameTick % 10 == 0 && typeBuff < EFF_BUFF_GOLD && GameCanvas.timeNow - timeBegin > timeOff) {
                isRemove = true;
            }
        }
        // minfotam is a pending replacement for minfo; it is adopted on the next update and then
        // cleared, but only while the buff has not been removed.
        if (minfotam != null) {
            minfo = minfotam;
            minfotam = null;
        }
    }

    /**
     * If my already has a BUFF_HEAD with this typeSub, its timer restarts at timer seconds from
     * now and nothing is added. Otherwise a new buff is added through addBuff with the duration in
     * milliseconds. This prevents duplicate head effects.
     */
    public static void setEffHead(int typeSub, int timer, MainObject my) {
        for (int i = 0; i < my.vecBuff.size(); i++) {
            MainBuff buff = (MainBuff) my.vecBuff.elementAt(i);
            if (buff.typeBuff == MainBuff.BUFF_HEAD && buff.typeSub == typeSub) {
                buff.timeBegin = GameCanvas.timeNow;
                buff.timeOff = timer * 1000;
                return;
            }
        }
        my.addBuff(MainBuff.BUFF_HEAD, timer * 1000, typeSub);
    }

    /**
     * Linear search of the local player's vecBuff for the first buff whose typeBuff equals id and
     * whose typeSub equals mask; returns null if there is none.
     */
    public static MainBuff getBuff(int id, int mask) {
        MainBuff buff;
        for (int i = 0; i < GameScreen_2.player.vecBuff.size(); i++) {
            buff = (MainBuff) GameScreen_2.player.vecBuff.elementAt(i);
            if (buff.typeBuff == id && buff.typeSub == mask) {
                return buff;
            }
        }
        return null;
    }

    public void create_Line_NHANBAN_LV2() {
        // Each pass spawns a random number of vertical streaks, each with a random length dem.
        int numLine = CRes.random(1, 4);
        for (int i = 0; i < numLine; i++) {
            Line li = new Line();
            int dem = CRes.random(3, 12);
            int speed;
            // longer lines live longer and rise slower
            if (dem <= 5) {
                li.fRe = 16;
                speed = 2;
            } else if (dem <= 8) {
                li.fRe = 12;
                speed = 4;
            } else {
                li.fRe = 9;
                speed = 5;
            }
            // Chosen when CRes.random(5) returns 0; paint then draws the streak doubled.
            li.is2Line = (CRes.random(5) == 0);
            int x0 = x1000 + CRes.random_Am_0(15);
            int y0 = y1000 - CRes.random_Am_0(10);
            // Each streak starts at a random offset around the anchor and reaches dem pixels
            // upward. It is given 0 horizontal and -speed vertical motion, so it rises.
            li.setLine(x0, y0, x0, y0 - dem, 0, -speed, li.is2Line);
            li.idColor = CRes.random(3);
            vecEff.addElement(li);
        }
    }

    /**
     * Releases only the frame image data; vecEff is left as it is.
     */
    public void clearData() {
        if (fraImage != null) {
            fraImage.clearData();
        }
    }
}
