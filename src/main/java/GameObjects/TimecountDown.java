/*
 * Counts down to a deadline fixed at construction. getSecondsLeft derives the remaining whole
 * seconds from the clock, update sets isRemove when that reaches zero, and paint draws the label
 * from the same value.
 */
package GameObjects;

import CLib.mFont;
import CLib.mGraphics;
import CLib.mSystem;

/** A countdown label at screen point (x, y), "name mm:ss"; isRemove once it reaches zero. */
public class TimecountDown {
    public String name;
    public int x, y;
    public long timeEnd;
    public boolean isRemove;

    public TimecountDown(short seconds, String name, int x, int y) {
        this.name = name;
        this.x = x;
        this.y = y;
        timeEnd = mSystem.currentTimeMillis() + seconds * 1000L;
    }

    public int getSecondsLeft() {
        // The + 999 rounds up, so 1500 ms left reads 2 and 1 ms reads 1; a deadline that has
        // passed reads 0.
        long t = (timeEnd - mSystem.currentTimeMillis() + 999) / 1000;
        return t < 0 ? 0 : (int) t;
    }

    public void update() {
        if (getSecondsLeft() <= 0) {
            isRemove = true;
        }
    }

    public void paint(mGraphics g) {
        int s = getSecondsLeft();
        // Seconds are padded to two digits; e.g. 65 seconds left shows "name 1:05".
        mFont.tahoma_7b_white.drawString(g, name + " " + s / 60 + ":" + (s % 60 < 10 ? "0" : "") + s % 60, x, y, 2, false);
    }
}
