/*
 * A thin raw subclass of java.util.Vector that adds two constructors, neither of which sets a
 * capacity.
 */
package CLib;

import java.util.Vector;

/**
 * The tree's list type: a raw java.util.Vector. elementAt throws on a bad index, as callers expect.
 */
public class mVector extends Vector {

    /**
     * Starts with Vector's default capacity.
     */
    public mVector() {
    }

    /** The label only names the vector at its call site; nothing reads it back. */
    public mVector(String debugName) {
    }
}
