/*
 * Adapter over a ListNew whose X-named fields hold the vertical offset. Callers call setStyle when
 * the content changes, updateKey each tick for input, updatecm to move, and setClip before drawing
 * rows.
 */
package BraviVik;

import CLib.mGraphics;

/**
 * Touch scrolling for a block of rows drawn at absolute y: setStyle gives the content size and the
 * touch area, setClip clips and shifts the drawing by the offset, updateKey follows drags and
 * updatecm eases and clamps. A Scroll that was never styled has no area and never moves.
 */
public class Scroll {
    ListNew list = new ListNew(0, 0, 0, 0, 0, 0, 0);
    /**
     * The same ScrollResult is returned on every call and overwritten, so read it at once.
     */
    ScrollResult result = new ScrollResult();

    /**
     * nItem rows of itemSize px, nPerRow to a row, in a view of height h. Only vertical scrolling
     * is used (styleUpDown is always true). Example: 12 items of 14 px in a 100 px view scroll
     * 68 px.
     */
    public void setStyle(int nItem, int itemSize, int x, int y, int w, int h, boolean styleUpDown, int nPerRow) {
        list.x = x;
        list.y = y;
        list.maxW = w;
        list.maxH = h;
        // Rows are rounded up: 7 items at 3 per row make 3 rows.
        int rows = nPerRow > 1 ? (nItem + nPerRow - 1) / nPerRow : nItem;
        list.cmxLim = rows * itemSize - h < 0 ? 0 : rows * itemSize - h;
    }

    /** Callers undo this with resetTransAndroid, restoreCanvas, endClip and GameCanvas.resetTrans. */
    public void setClip(mGraphics g, int x, int y, int w, int h) {
        g.setClip(x, y, w, h);
        // Only y is shifted; the clip itself does not move with the offset.
        g.translate(0, -list.cmx);
    }

    public ScrollResult updateKey() {
        list.update_Pos_UP_DOWN();
        result.isDowning = list.isDrag;
        // Finished means released and already at the target, so easing has ended.
        result.isFinish = !list.isDrag && list.cmx == list.cmtoX;
        return result;
    }

    public void updatecm() {
        list.moveCamera();
    }
}
