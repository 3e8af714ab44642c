/*
 * Holds only the geometry, tile counts and text lines that a dialog subclass sets; drawing
 * helpers, commands and key handling are inherited from AvMain.
 */
package BraviVik;

import Model.AvMain;

/**
 * Base of the dialogs kept in GameCanvas.currentDialog or subDialog. type tells kinds apart: 12
 * is a dialog the back key leaves open, 14 the pet dialog over the inventory. A dialog handles its
 * own input inside update() (GameCanvas calls only update, paint and keypress on it), so the
 * inherited update() stays empty.
 */
public class MainDialog extends AvMain {
    public int type;
    /**
     * Box position and size in screen pixels, set by the subclass before painting.
     */
    public int xDia, yDia, wDia, hDia;
    /** Whole 32 px tiles across and down inside a 3 px margin. */
    public int numw, numh;
    public String[] strinfo;
}
