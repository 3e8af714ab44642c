/*
 * Base class for game effects: position, target, velocity, frame images, frame counters and
 * removal flags that subclasses share. Its update only moves the position by the velocity, and
 * paint, setObjFrom and setTimeRemove are empty for subclasses to override. clearData releases the
 * four frame images. isInScreen tests a world point against the main camera view widened by
 * margins.
 */
package DrameTro;

import CLib.mGraphics;

import GameObjects.MainObject;

import GameScreen.GameScreen_2;

import Main.GameCanvas;

import Model.FrameImage;

public class MainEffect {

    /**
     * Up to four frame images per effect; each may be null and is released by clearData.
     */
    public FrameImage fraImgEff;
    public FrameImage fraImgSubEff;
    public FrameImage fraImgSub2Eff;
    public FrameImage fraImgSub3Eff;
    public int x;
    public int y;
    public int toX;
    public int toY;
    public int vy, vx, vMax;
    public byte[] nFrame;
    public byte[] nSubFrame;

    public int frame, subf, ysai, Direction, hOne;

    public MainObject objBeKillMain;

    public int f;// số lần update 
    public int typeEffect = 0;
    int fRemove;
    public int valueEffect = 0;
    public int levelPaint = 0;

    public void clearData() {
        // Each image is cleared and then nulled, so a second call skips the ones already released.
        if (fraImgEff != null) {
            fraImgEff.clearData();
            fraImgEff = null;
        }
        if (fraImgSubEff != null) {
            fraImgSubEff.clearData();
            fraImgSubEff = null;
        }
        if (fraImgSub2Eff != null) {
            fraImgSub2Eff.clearData();
            fraImgSub2Eff = null;
        }
        if (fraImgSub3Eff != null) {
            fraImgSub3Eff.clearData();
            fraImgSub3Eff = null;
        }
    }

    /**
     * Subclasses set this when the effect has ended, as EffectNum does when f reaches its
     * lifetime.
     */
    public boolean isStop = false;
    public boolean isRemove;
    public int timeRemove;
    long timeBegin;
    boolean isPaint = true;

    public void update() {
        // Subclasses that need acceleration change vx or vy before calling this, as EffectNum does
        // with gravity.
        x += vx;
        y += vy;
    }

    public void paint(mGraphics g) {
    }

    public void setObjFrom(short idBegin, byte iType) {

    }

    public void setTimeRemove(short idBegin) {

    }

    public void setPosition(int xBegin, int yBegin, int xEnd, int yEnd) {
        x = xBegin;
        y = yBegin;
        toX = xEnd;
        toY = yEnd;
    }

    /**
     * With xCam 100, screen width 240 and disx 20, cx passes from 80 to 360 inclusive, and y is
     * checked the same way with yCam, the screen height and disy.
     */
    public static boolean isInScreen(int cx, int cy, int disx, int disy) {
        return cx >= GameScreen_2.cameraMain.xCam - disx && cx <= GameScreen_2.cameraMain.xCam + GameCanvas.w + disx
                && cy >= GameScreen_2.cameraMain.yCam - disy && cy <= GameScreen_2.cameraMain.yCam + GameCanvas.h + disy;
    }
}
