/*
 * Floating text such as damage, healing or experience, moving upward from a point and ending after
 * a random number of updates. The constructors choose a font and a motion style from the type
 * code. update applies optional gravity before MainEffect's movement and sets isStop when the
 * lifetime ends. paint uses the type to pick 3D colored text or plain font drawing.
 */
package DrameTro;

import CLib.mFont;
import CLib.mGraphics;

import BraviVik.MainTabNew;

import Model.AvMain;
import Model.CRes;

public class EffectNum extends MainEffect {

    String strContent;
    mFont fontPaint;
    int typeNum;
    public static final byte COLOR_NORMAL = 0;
    public static final byte COLOR_XP = 1;
    public static final byte COLOR_FIRE = 2;
    public static final byte COLOR_PLUS_HP = 3;
    public static final byte COLOR_PLUS_MP = 4;
    public static final byte COLOR_PUT_ITEM = 5;
    public static final byte COLOR_FIRE_PERSON = 6;
    public static final byte COLOR_EFF_CRI = 7;
    public static final byte COLOR_OPTION = 8;
    public static final byte COLOR_EFF_MON_FIRE = 9;
    public static final byte COLOR_DAME_LIGHT = 10;
    public static final byte COLOR_DAME_DRAK = 11;
    boolean isGravity = false;
    /**
     * Number of updates after which update sets isStop; EffectNum keeps this field separate from
     * MainEffect's fRemove.
     */
    int fRemove;

    public EffectNum(String str, int xpos, int ypos, int type, int color) {
        strContent = str;
        x = xpos;
        // Random vertical jitter keeps texts spawned at the same point from overlapping exactly.
        y = ypos + CRes.random_Am_0(5);
        typeNum = type;
        fontPaint = mFont.tahoma_7b_white;
        // This constructor always uses gravity: a fast rise and a lifetime of 20 to 25 updates.
        vy = -CRes.random(11, 14);
        isGravity = true;
        fRemove = CRes.random(20, 25);
        // A negative type takes a name color from -color, not from -type. Type 8 takes an option
        // color from color.
        if (typeNum < 0) {
            fontPaint = MainTabNew.setTextColorName(-color);
        } else if (type == 8) {
            fontPaint = MainTabNew.setTextColor(color);
        }
    }

    public EffectNum(String str, int xpos, int ypos, int type) {
        strContent = str;
        x = xpos;
        y = ypos + CRes.random_Am_0(5);
        typeNum = type;
        fontPaint = mFont.tahoma_7b_white;
        // A negative type code selects a name color from its negation.
        if (typeNum < 0) {
            fontPaint = MainTabNew.setTextColorName(-type);
        } else {
            switch (type) {
                case COLOR_XP:
                    fontPaint = mFont.tahoma_7_green;
                    break;
                case COLOR_FIRE:
                    isGravity = true;
                    break;
                case COLOR_PUT_ITEM:
                    fontPaint = mFont.tahoma_7_white;
                    break;
                case COLOR_FIRE_PERSON:
                case COLOR_EFF_CRI:
                case COLOR_EFF_MON_FIRE:
                    isGravity = true;
                    break;
                case COLOR_DAME_LIGHT:
                    fontPaint = mFont.tahoma_7b_yellow;
                    break;
                case COLOR_DAME_DRAK:
                    fontPaint = mFont.tahoma_7b_violet;
                    break;
                case COLOR_OPTION:
                    fontPaint = MainTabNew.setTextColor(type);
                    break;
            }
        }
        // Gravity types rise fast and decelerate. Other types drift up slowly, from 2 to 4 pixels
        // per update, and last 24 to 32 updates.
        if (isGravity) {
            vy = -CRes.random(11, 14);
            fRemove = CRes.random(20, 25);
        } else {
            vy = -CRes.random(2, 4);
            fRemove = CRes.random(24, 32);
        }

    }

    @Override
    public void update() {
        f++;
        // With vy starting at -12, the first update makes it -11 and lifts y by 11. Rises shrink
        // to the peak after 12 updates (66 pixels), then the text falls, and at fRemove = 22 it
        // moves down 10 per update.
        if (isGravity) {
            vy++;
        }
        super.update();
        if (f >= fRemove) {
            isStop = true;
        }
    }

    @Override
    public void paint(mGraphics mg) {
        switch (typeNum) {
            case COLOR_FIRE:
                AvMain.Font3dWhite(mg, strContent, x, y, 2);
                break;
            case COLOR_FIRE_PERSON:
                AvMain.Font3dColor(mg, strContent, x, y, 2, (byte) 4);
                break;
            case COLOR_EFF_CRI:
                AvMain.Font3dColor(mg, strContent, x, y, 2, (byte) 2);
                break;
            case COLOR_EFF_MON_FIRE:
                AvMain.Font3dColor(mg, strContent, x, y, 2, (byte) 6);
                break;
            case COLOR_PUT_ITEM:
            case COLOR_XP:
                fontPaint.drawString(mg, strContent, x, y, 2, false);
                break;
            case COLOR_PLUS_HP:
                AvMain.Font3dColor(mg, strContent, x, y, 2, (byte) 5);
                break;
            case COLOR_PLUS_MP:
                AvMain.Font3dColor(mg, strContent, x, y, 2, (byte) 1);
                break;
            // COLOR_NORMAL, COLOR_OPTION, DAME_LIGHT, DAME_DRAK and negative name-color types draw
            // plainly with the font the constructor chose.
            default://white
                fontPaint.drawString(mg, strContent, x, y, 2, false);
        }
    }
}
