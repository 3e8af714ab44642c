/*
 * Keeps the map grid as two parallel arrays indexed ty * mapW + tx: mapTile for drawing and
 * mapType for movement checks. loadmap builds both from the data and the static tile table.
 * load_ItemMap and setBlockNPC then overwrite mapType cells with 1, so they must run after
 * loadmap, because a new grid discards their blocks. getTile is the bounds-checked reader, while
 * paintMap and MiniMap read mapTile through kindOf.
 */
package IxmeNia;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;

import CLib.mGraphics;
import CLib.mImage;
import CLib.mSystem;
import CLib.mVector;

import GameScreen.GameScreen_2;

import Main.GameCanvas;

import Map.ItemMap;

/**
 * The current map (GameCanvas.loadmap): a grid of 24-px tiles read from CHANGE_MAP, the tile
 * kinds from the table sent with LOGIN, the map items, and the map state shared as statics.
 *
 * Data formats (all numbers big-endian, as DataOutputStream writes them):
 * - load_Table_Map: one byte per tile image index, giving that tile's kind: 0 walkable,
 *   1 blocked, 2 water. Without a table, indices 0 to 2 are their own kind and the rest walkable.
 * - loadmap: short mapW, short mapH (tiles), then mapW * mapH unsigned bytes, row by row from
 *   the top left: the tile image index (frame of imgTile). 255 is "no tile" (the background
 *   shows) and is walkable unless the table says otherwise.
 * - load_ItemMap: short n, then n times: short idImage, short x, short y (foot point, pixels),
 *   short dx, short dy (image offset from the foot point), byte nBlock, then nBlock times
 *   byte bx, byte by: tiles relative to the foot tile that the item blocks.
 */
public class LoadMap {

    /**
     * Tile size in map pixels; every conversion between pixels and tiles divides or multiplies by
     * it.
     */
    public static final int wTile = 24;
    /** Server images 10400, 10500 and 10600: frames stacked vertically, 24 px (water: animated) and wMini px. */
    public static mImage imgTile, imgTileWater, imgTileSmall;
    public static mVector mItemMap = new mVector("LoadMap mItemMap");
    public static mVector vecPointChange = new mVector("LoadMap vecPointChange");
    public static byte typeMap, Area;
    public static int MaxArea;
    public static int[] mStatusArea = new int[0];
    /** Ticks of screen shake left; a value above 100 (set locally) shakes for value - 100 ticks. */
    public static int timeVibrateScreen;
    public static final byte EFF_PHOBANG_END = 1;
    public static byte isShowEffAuto;
    /** Tile kinds used when no image is loaded: walkable, blocked, water. */
    static final int[] COLOR = {0xFF4E9A3A, 0xFF6B5B4B, 0xFF2F6FB5};
    /**
     * Set by load_Table_Map and read by kindOf; the array is kept as passed, not copied.
     */
    static byte[] tableType;

    public int idMap;
    public short idMapMini;
    public String nameMap = "";
    public int mapW, mapH;
    /** Tile image index per tile, row by row. */
    public byte[] mapTile;
    /** Tile kind per tile (0 walkable, 1 blocked, 2 water), with NPC and item blocks applied. */
    public byte[] mapType;

    public static void load_Table_Map(byte[] b) {
        tableType = b;
    }

    /**
     * Example without a table: tile 1 is blocked and tile 7 walkable. With a 5-entry table, tile 7
     * is past its end and also counts as walkable.
     */
    static int kindOf(int tile) {
        if (tableType == null) {
            return tile <= 2 ? tile : 0;
        }
        return tile < tableType.length ? tableType[tile] : 0;
    }

    /**
     * A null map (CHANGE_MAP sent no data) keeps the current grid. Map-wide effect state is reset
     * either way.
     */
    public void loadmap(byte[] data) {
        isShowEffAuto = 0;
        timeVibrateScreen = 0;
        if (data == null) {
            return;
        }
        try {
            DataInputStream dis = new DataInputStream(new ByteArrayInputStream(data));
            int w = dis.readShort(), h = dis.readShort();
            // A short read throws EOFException before any field is assigned, so a truncated map
            // leaves the previous grid whole.
            byte[] tiles = new byte[w * h];
            dis.readFully(tiles);
            byte[] types = new byte[tiles.length];
            for (int i = 0; i < tiles.length; i++) {
                // & 0xFF turns the signed byte into 0..255, so image index 255 stays 255 rather
                // than -1.
                types[i] = (byte) kindOf(tiles[i] & 0xFF);
            }
            // The four fields are assigned together only after both arrays are complete, so their
            // size and contents always agree.
            mapW = w;
            mapH = h;
            mapTile = tiles;
            mapType = types;
        } catch (IOException e) {
            mSystem.println("loadmap: " + e);
        }
    }

    public void load_ItemMap(byte[] data) {
        // The old items are cleared even when reading then fails partway, which keeps only the
        // items read before the error.
        mItemMap.removeAllElements();
        try {
            DataInputStream dis = new DataInputStream(new ByteArrayInputStream(data));
            int n = dis.readShort();
            for (int i = 0; i < n; i++) {
                short idImage = dis.readShort();
                int x = dis.readShort(), y = dis.readShort(), dx = dis.readShort(), dy = dis.readShort();
                int[][] block = new int[dis.readByte()][2];
                for (int j = 0; j < block.length; j++) {
                    block[j][0] = dis.readByte();
                    block[j][1] = dis.readByte();
                    // Example: foot point (50, 30) is tile (2, 1). Offset (1, -1) blocks tile (3,
                    // 0), passed as pixel (72, 0). setType skips cells that fall off the map.
                    setType((x / wTile + block[j][0]) * wTile, (y / wTile + block[j][1]) * wTile, 1);
                }
                ItemMap item = new ItemMap(idImage, (short) i, dx, dy, block);
                item.setInfoItem(x, y);
                mItemMap.addElement(item);
            }
        } catch (IOException e) {
            mSystem.println("load_ItemMap: " + e);
        }
    }

    /**
     * Kind of the tile under pixel (px, py): -1 off the map, 0 walkable, 1 blocked, 2 water.
     */
    public int getTile(int px, int py) {
        // Negative pixels are rejected before dividing, because integer division rounds toward
        // zero: px -10 would otherwise land in tile 0.
        if (px < 0 || py < 0 || mapType == null) {
            return -1;
        }
        int tx = px / wTile, ty = py / wTile;
        if (tx >= mapW || ty >= mapH) {
            return -1;
        }
        return mapType[ty * mapW + tx];
    }

    void setType(int px, int py, int type) {
        if (getTile(px, py) != -1) {
            // Reached only after getTile accepted the same pixel, so the index is inside mapType.
            mapType[py / wTile * mapW + px / wTile] = (byte) type;
        }
    }

    /** Marks every tile under the pixel rectangle as blocked. */
    public void setBlockNPC(int x, int y, int w, int h) {
        if (w <= 0 || h <= 0) {
            return;
        }
        // The last tile comes from the last covered pixel, x + w - 1. A rectangle ending on a tile
        // edge does not reach the next tile: x 0 with w 24 blocks only tile 0.
        for (int ty = y / wTile; ty <= (y + h - 1) / wTile; ty++) {
            for (int tx = x / wTile; tx <= (x + w - 1) / wTile; tx++) {
                setType(tx * wTile, ty * wTile, 1);
            }
        }
    }

    public void setBlockNPC_Server(int x, int y, int w, int h) {
        setBlockNPC(x, y, w, h);
    }

    /** A village: the server sends this with each map (GameScreen_2.isMapLang). */
    public boolean mapLang() {
        return GameScreen_2.isMapLang;
    }

    /** The area as shown to the player, counted from 1. */
    public static byte getAreaPaint() {
        return (byte) (Area + 1);
    }

    /** Time left until startMillis + maxSeconds, as minutes:seconds, never below 0:00. */
    public static String getTimeCountDown(long startMillis, int maxSeconds) {
        // Example: started 90 s ago with maxSeconds 300 leaves 210 s, shown as 3:30. With 5 s left
        // it shows 0:05.
        long left = (startMillis + maxSeconds * 1000L - mSystem.currentTimeMillis()) / 1000;
        if (left < 0) {
            left = 0;
        }
        return left / 60 + ":" + (left % 60 < 10 ? "0" : "") + left % 60;
    }

    /**
     * Draws the tiles in view, in map pixels (the caller has translated by the camera). Water is
     * animated from imgTileWater; without the images each kind gets a plain colour.
     */
    public void paintMap(mGraphics g, int xCam, int yCam) {
        if (mapTile == null) {
            return;
        }
        // Frame counts come from sheet height, one 24-px frame each. A missing sheet gives 0,
        // which sends those tiles to the colour fallback.
        int nTile = imgTile != null && imgTile.image != null ? mImage.getImageHeight(imgTile.image) / wTile : 0;
        int nWater = imgTileWater != null && imgTileWater.image != null ? mImage.getImageHeight(imgTileWater.image) / wTile : 0;
        // Only tiles from the camera's top-left tile to the tile under the far screen edge are
        // visited, clamped to the grid.
        int x1 = Math.min(mapW - 1, (xCam + GameCanvas.w) / wTile), y1 = Math.min(mapH - 1, (yCam + GameCanvas.h) / wTile);
        for (int ty = Math.max(0, yCam / wTile); ty <= y1; ty++) {
            for (int tx = Math.max(0, xCam / wTile); tx <= x1; tx++) {
                int t = mapTile[ty * mapW + tx] & 0xFF, kind = kindOf(t);
                // Nothing is drawn for 255, so whatever the caller painted before shows through.
                if (t == 255) {
                    continue;
                }
                if (kind == 2 && nWater > 0) {
                    // Water is chosen by kind, not by image index. It advances one frame every 4
                    // game ticks and loops over nWater frames.
                    g.drawRegion(imgTileWater, 0, GameCanvas.gameTick / 4 % nWater * wTile, wTile, wTile, 0, tx * wTile, ty * wTile, 0, false);
                } else if (t < nTile) {
                    g.drawRegion(imgTile, 0, t * wTile, wTile, wTile, 0, tx * wTile, ty * wTile, 0, false);
                } else {
                    // kind comes from a byte table and may fall outside 0..2; such values use the
                    // walkable colour.
                    g.setColor(kind >= 0 && kind < COLOR.length ? COLOR[kind] : COLOR[0]);
                    g.fillRect(tx * wTile, ty * wTile, wTile, wTile, false);
                }
            }
        }
    }
}
