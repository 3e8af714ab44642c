/*
 * Holds one effect frame's part lists; a single list counts as the top parts, and absent lists
 * become empty, so painters need no null checks.
 */
package GameObjects;

import CLib.mVector;

/** A frame of an effect: its parts (PartFrame), split into the top and bottom lists. */
public class FrameEff {
    public mVector listPart, listPartTop, listPartBottom;
    public byte xShadow, yShadow;

    public FrameEff(mVector parts) {
        this(parts, null);
    }

    public FrameEff(mVector top, mVector bottom) {
        listPart = listPartTop = top != null ? top : new mVector();
        listPartBottom = bottom != null ? bottom : new mVector();
    }
}
