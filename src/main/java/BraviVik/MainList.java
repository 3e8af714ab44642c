/*
 * Wraps a ListNew for scrolling and a vector of iCommand rows. updateMenu is the single per-tick
 * entry: it handles keys, then touch, then easing, and copies the eased offset into cmx for
 * painting.
 */
package BraviVik;

import CLib.mVector;

import Main.GameCanvas;

/**
 * A vertical list of commands, one row of hItem px each, shown in (x, y, w, h) and scrolled by cmx
 * within 0..cmxLim. value is the highlighted row, -1 for none. Choosing a row (fire on the
 * highlighted row, or a tap on a row) performs its command; the list itself does nothing else.
 */
public class MainList {
    public int cmx, value;
    int x, y, w, h, hItem, nItems;
    mVector commands;
    ListNew scroll;

    /**
     * cmxLim is handed to the scroller as is; value may start at -1 for no highlight.
     */
    public MainList(int x, int y, int w, int h, int hItem, int nItems, int cmxLim, int value, mVector commands) {
        this.x = x;
        this.y = y;
        this.w = w;
        this.h = h;
        this.hItem = hItem;
        this.nItems = nItems;
        this.value = value;
        this.commands = commands;
        scroll = new ListNew(x, y, w, h, hItem, 0, cmxLim);
    }

    /**
     * Keys 2 and 8 move the highlight (kept within the rows) and scroll it into view; key 5
     * performs it. On touch, a drag scrolls and a tap on a row highlights and performs it.
     */
    public void updateMenu() {
        if (GameCanvas.keyMyHold[2] || GameCanvas.keyMyHold[8]) {
            value += GameCanvas.keyMyHold[2] ? -1 : 1;
            GameCanvas.clearKeyHold(2);
            GameCanvas.clearKeyHold(8);
            // Clamping after the step keeps up at row 0 on row 0; from -1, pressing down lands on
            // row 0.
            value = value < 0 ? 0 : value >= nItems ? nItems - 1 : value;
            // Scrolls just enough to show the row. With hItem 20, h 60 and cmtoX 0, moving to row
            // 3 puts its bottom at 80, so cmtoX becomes 20.
            if (value * hItem < scroll.cmtoX) {
                scroll.cmtoX = value * hItem;
            } else if ((value + 1) * hItem > scroll.cmtoX + h) {
                scroll.cmtoX = (value + 1) * hItem - h;
            }
        } else if (GameCanvas.keyMyHold[5]) {
            GameCanvas.clearKeyHold(5);
            GameCanvas.clearKeyPressed(5);
            perform();
        }
        if (GameCanvas.isTouch) {
            scroll.update_Pos_UP_DOWN();
            if (GameCanvas.isPointSelect(x, y, w, h)) {
                // Consumes the tap so nothing else reacts to it this tick.
                GameCanvas.isPointerSelect = false;
                // Gives the row under the tap in content coordinates. With y 100, cmx 30 and hItem
                // 20, a tap at py 125 gives (125-100+30)/20 = 2.
                int row = (GameCanvas.py - y + cmx) / hItem;
                if (row >= 0 && row < nItems) {
                    value = row;
                    perform();
                }
            }
        }
        scroll.moveCamera();
        // cmx is only a copy that is overwritten every call; the list moves through the scroller's
        // cmtoX.
        cmx = scroll.cmx;
    }

    void perform() {
        // value can be -1 or past the command count, so only existing rows run.
        if (value >= 0 && value < commands.size()) {
            ((iCommand) commands.elementAt(value)).perform();
        }
    }
}
