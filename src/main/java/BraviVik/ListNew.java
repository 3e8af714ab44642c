/*
 * Holds scroll state only. Callers run update_Pos_UP_DOWN to follow the pointer, then moveCamera
 * each tick to ease toward the target, and read cmx to shift their painting.
 */
package BraviVik;

import Main.GameCanvas;

/**
 * Vertical drag scroller for a list drawn at (x, y, maxW, maxH). cmx is the current offset (callers
 * paint with translate(0, -cmx)), cmtoX the offset it eases toward; both stay within 0..cmxLim,
 * where a limit of zero or less means everything fits. The "X" names are kept although the scroll
 * is vertical.
 */
public class ListNew {
    public int x, y, maxW, maxH;
    public int cmx, cmtoX, cmxLim;
    /** Offset when the current drag began; a drag counts only if it started inside the list. */
    int cmDown;
    boolean isDrag;

    public ListNew(int x, int y, int maxW, int maxH, int hItem, int unused, int cmxLim) {
        this.x = x;
        this.y = y;
        this.maxW = maxW;
        this.maxH = maxH;
        // Negative limits become zero, so clamp never works with a negative range.
        this.cmxLim = cmxLim < 0 ? 0 : cmxLim;
    }

    int clamp(int v) {
        if (v > cmxLim) v = cmxLim;
        // The upper bound is checked first; because cmxLim is at least 0, the result always lies
        // in 0..cmxLim.
        return v < 0 ? 0 : v;
    }

    /** Eases cmx halfway to cmtoX each call (at least 1 px), after keeping cmtoX in range. */
    public void moveCamera() {
        cmtoX = clamp(cmtoX);
        if (cmx != cmtoX) {
            // Halving gives an ease-out: from 0 toward 40 the steps land on 20, 30, 35, 37, 38,
            // 39, 40. When the half rounds to 0, a single pixel step still reaches the target.
            int d = (cmtoX - cmx) / 2;
            cmx += d != 0 ? d : (cmtoX > cmx ? 1 : -1);
        }
    }

    /**
     * While the pointer is held after a press inside the list, the content follows it: dragging up
     * by 30 px from offset 10 gives 40 (clamped), and cmx jumps there so the drag is not eased.
     */
    public void update_Pos_UP_DOWN() {
        if (GameCanvas.isPointerDown && GameCanvas.isPointLast(x, y, maxW, maxH)) {
            if (!isDrag) {
                isDrag = true;
                // The offset at press is remembered, so each tick measures the new offset from it
                // instead of adding up per-tick moves.
                cmDown = cmx;
            }
            cmx = cmtoX = clamp(cmDown + GameCanvas.pyLast - GameCanvas.py);
        } else {
            // Releasing, or a position outside the area, ends the drag; the next press records a
            // fresh base.
            isDrag = false;
        }
    }
}
