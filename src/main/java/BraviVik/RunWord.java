/*
 * Reveal is tracked as one character count across all lines. updateDlg adds two per call until the
 * total is reached, nextDlgStep either completes the text or reports it finished, and paintText
 * walks the lines spending that count.
 */
package BraviVik;

import CLib.mFont;
import CLib.mGraphics;

import Main.GameCanvas;

/**
 * Typewriter text: startDialogChain wraps the text to width w at (x, y) and updateDlg reveals it a
 * few characters per tick. dlgChainInfo holds the wrapped lines (a String[]), null when there is
 * no text.
 */
public class RunWord {
    public Object dlgChainInfo;
    int x, y, w, nShow, nTotal;
    mFont font;

    public void startDialogChain(String text, int unused, int x, int y, int w, mFont font) {
        String[] lines = font.splitFontArray(text, w);
        dlgChainInfo = lines;
        this.x = x;
        this.y = y;
        this.w = w;
        this.font = font;
        nShow = 0;
        nTotal = 0;
        // nTotal sums the wrapped line lengths, so the count ends exactly when the last wrapped
        // line is complete.
        for (int i = 0; i < lines.length; i++) {
            nTotal += lines[i].length();
        }
    }

    public void updateDlg() {
        if (nShow < nTotal) {
            // On an odd total, nShow can pass nTotal by one; paintText still draws every line
            // whole, and nextDlgStep then answers true.
            nShow += 2;
        }
    }

    /**
     * The first press shows the rest of the text at once and answers false; once everything is
     * shown it answers true (the chain is finished).
     */
    public boolean nextDlgStep() {
        if (nShow < nTotal) {
            nShow = nTotal;
            return false;
        }
        return true;
    }

    public void paintText(mGraphics g) {
        paintText(g, 0);
    }

    /** anchor 0 draws the lines from x, 2 centres them in the width. */
    public void paintText(mGraphics g, int anchor) {
        // Nothing is drawn before startDialogChain.
        if (dlgChainInfo == null) {
            return;
        }
        String[] lines = (String[]) dlgChainInfo;
        int left = nShow;
        for (int i = 0; i < lines.length && left > 0; i++) {
            // Example: with lines of 5 and 8 characters and nShow 7, the first line is drawn whole
            // and the second gets 2 characters, then the loop stops.
            String s = lines[i].length() > left ? lines[i].substring(0, left) : lines[i];
            left -= lines[i].length();
            font.drawString(g, s, anchor == 2 ? x + w / 2 : x, y + i * GameCanvas.hText, anchor == 2 ? 2 : 0, true);
        }
    }
}
