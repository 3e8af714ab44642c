/*
 * Base type for map objects. It carries only position, draw offset, image and id fields, and its
 * update and paint do nothing, so every behaviour comes from subclasses.
 */
package Map;

import CLib.mGraphics;

/**
 * Something that stands on the map and is drawn in depth order with the characters: the map's
 * items (ItemMap) and the map effects (DrameTro.EffectAuto). All of them live in
 * IxmeNia.LoadMap.mItemMap.
 */
public class MainItemMap {

    /** Foot point on the map, in pixels; the depth order follows y. */
    public int x, y;
    /** Offset from the foot point to the image's top-left corner. */
    public int dx, dy;
    public short IDImage;
    public int TypeItem;
    public short ID;
    /** Id of the object that owns a map effect (RM effect kind 101 removes an actor's effects). */
    public int idActor;
    /** Tiles this item blocks, as {dx, dy} in tiles from its foot tile. */
    public int[][] PositionBegin;
    /** Set when the item is finished; the game screen then drops it. */
    public boolean isRemove;

    /**
     * Leaves every field at 0, null or false.
     */
    public MainItemMap() {
    }

    /**
     * xEnd and yEnd are the draw offset (dx, dy); the position comes later from setInfoItem.
     */
    public MainItemMap(short idImage, short ID, int xEnd, int yEnd, int[][] PositionBegin) {
        this.IDImage = idImage;
        this.ID = ID;
        this.dx = xEnd;
        this.dy = yEnd;
        this.PositionBegin = PositionBegin;
    }

    /**
     * Empty here; a bare MainItemMap neither moves nor draws.
     */
    public void update() {
    }

    public void paint(mGraphics g) {
    }
}
