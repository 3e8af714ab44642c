/*
 * Renders the current LoadMap into one pixel buffer and each frame draws a window of it, centred
 * on the player and clamped to the map edges. The static mark lists fill through addNPCMini and
 * addMonMini and are emptied by clearMarks. setSize must run after a map loads so that maxX, maxY
 * and imgMiniMap match it. MapScr also calls CreateMiniMap, at its own scale.
 */
package IxmeNia;

import CLib.mGraphics;
import CLib.mImage;
import CLib.mVector;

import GameObjects.MainObject;
import GameObjects.NPCMini;
import GameObjects.ObjectParty;
import GameObjects.Player;

import GameScreen.GameScreen_2;
import GameScreen.WorldMapScreen;

import Main.GameCanvas;

import Model.AvMain;
import Model.Point;

/**
 * The small map in a corner of the game screen (GameCanvas.minimap): the whole map drawn at
 * wMini px per tile (imgMiniMap), of which maxX x maxY tiles around the player are shown, with
 * marks for NPCs, some monsters, party members, the player and the tutorial's target (pHelp,
 * in minimap pixels, frame = its map id).
 */
public class MiniMap {

    public static int wMini = 3;
    public static mImage imgMiniMap;
    public static mVector vecNPC_Map = new mVector("MiniMap vecNPC_Map");
    /** Ids of monsters marked on the minimap (typeMonster 7). */
    static mVector vecMon = new mVector("MiniMap vecMon");
    public static Point pHelp;
    /**
     * Border colours of the three nested rectangles, drawn outermost first.
     */
    static final int[] FRAME = {-9164782, -470164, -12052464};
    public int maxX, maxY;

    /**
     * The whole current map at wMini px per tile: a tile from imgTileSmall when that sheet has
     * tiles of this size, otherwise the colour of the tile's kind. Null while no map is loaded.
     */
    public static mImage CreateMiniMap(int wMini) {
        LoadMap map = GameCanvas.loadmap;
        if (map == null || map.mapTile == null || map.mapW <= 0 || map.mapH <= 0) {
            return null;
        }
        // The buffer is in device pixels. With wMini 3 and zoomLevel 2 each tile is 6x6, so a
        // 40x30 map becomes 240x180.
        int s = wMini * mGraphics.zoomLevel, pw = map.mapW * s;
        int[] px = new int[pw * map.mapH * s];
        int[] tile = new int[s * s];
        mImage small = LoadMap.imgTileSmall;
        // The small sheet is used only when its width equals the tile size at this zoom; any scale
        // that does not match falls back to colours.
        boolean useSmall = small != null && small.image != null && small.image.getWidth() == s;
        int nSmall = useSmall ? small.image.getHeight() / s : 0;
        for (int ty = 0; ty < map.mapH; ty++) {
            for (int tx = 0; tx < map.mapW; tx++) {
                int t = map.mapTile[ty * map.mapW + tx] & 0xFF;
                if (t < nSmall) {
                    // Copies tile t's s-by-s block, found at y t * s in the sheet, into tile with
                    // scan length s.
                    small.getRGB(tile, 0, s, 0, t * s, s, s);
                } else {
                    int k = LoadMap.kindOf(t);
                    // Empty tiles (255) are opaque black.
                    java.util.Arrays.fill(tile, t == 255 ? 0xFF000000 : LoadMap.COLOR[k >= 0 && k < 3 ? k : 0]);
                }
                for (int j = 0; j < s; j++) {
                    // Each of the s rows goes to its own buffer row: row j of tile (tx, ty) starts
                    // at (ty * s + j) * pw + tx * s.
                    System.arraycopy(tile, j * s, px, (ty * s + j) * pw + tx * s, s);
                }
            }
        }
        return mImage.createRGBImage(px, pw, map.mapH * s, false);
    }

    /** Adds an NPC mark unless the same one (id and position) is already there. */
    public static void addNPCMini(NPCMini n) {
        for (int i = 0; i < vecNPC_Map.size(); i++) {
            NPCMini o = (NPCMini) vecNPC_Map.elementAt(i);
            if (o.ID == n.ID && o.x == n.x && o.y == n.y) {
                return;
            }
        }
        vecNPC_Map.addElement(n);
    }

    public static void addMonMini(int id, byte type) {
        // Ids are boxed and contains compares them by value, so a repeated id is ignored. The type
        // argument is not stored.
        Integer key = Integer.valueOf(id);
        if (!vecMon.contains(key)) {
            vecMon.addElement(key);
        }
    }

    /** Drops the marks of the map being left. */
    public static void clearMarks() {
        vecNPC_Map.removeAllElements();
        vecMon.removeAllElements();
    }

    /** Called after a map (or its small tile sheet) loads: view size in tiles and the image. */
    public void setSize() {
        // The view is capped at 30 by 20 tiles; smaller maps are shown whole.
        maxX = Math.min(GameCanvas.loadmap.mapW, 30);
        maxY = Math.min(GameCanvas.loadmap.mapH, 20);
        imgMiniMap = CreateMiniMap(wMini);
    }

    /** Marks tile (x, y) of map idMap for the tutorial. */
    public void setPoint(int x, int y, int idMap) {
        pHelp = new Point(x * wMini, y * wMini);
        pHelp.frame = idMap;
    }

    /** Top right on touch screens, bottom right above the soft keys otherwise. */
    public void paint(mGraphics g) {
        MainObject p = GameScreen_2.player;
        LoadMap map = GameCanvas.loadmap;
        if (imgMiniMap == null || p == null || maxX <= 0) {
            return;
        }
        int w = maxX * wMini, h = maxY * wMini;
        GameCanvas.resetTrans(g);
        if (GameCanvas.isTouch) {
            g.translate(GameCanvas.w - w, 0);
        } else {
            g.translate(GameCanvas.w - w - 3, GameCanvas.h - 23 - h);
        }
        for (int i = 0; i < 3; i++) {
            g.setColor(FRAME[i]);
            // Each rectangle is one pixel smaller on every side than the last. Together they leave
            // a 3-px border around the w by h view.
            g.fillRect(i - 3, i - 3, w + 6 - i * 2, h + 6 - i * 2, false);
        }
        g.setClip(0, 0, w, h);
        // Example: with maxX 30 on a 100-tile-wide map, a player in tile 10 gives 10 - 15 = -5,
        // clamped to 0. In tile 95 it gives 80, clamped to 70. Multiplying by wMini turns the
        // result into minimap pixels.
        int vx = Math.max(0, Math.min(map.mapW - maxX, p.x / LoadMap.wTile - maxX / 2)) * wMini;
        int vy = Math.max(0, Math.min(map.mapH - maxY, p.y / LoadMap.wTile - maxY / 2)) * wMini;
        g.drawImage(imgMiniMap, -vx, -vy, 0, false);
        for (int i = 0; i < vecNPC_Map.size(); i++) {
            NPCMini n = (NPCMini) vecNPC_Map.elementAt(i);
            mark(g, n.type + 4, n.x, n.y, vx, vy);
        }
        for (int i = 0; i < vecMon.size(); i++) {
            MainObject m = GameScreen_2.findMonster(((Integer) vecMon.elementAt(i)).shortValue());
            if (m != null) {
                mark(g, 11, m.x, m.y, vx, vy);
            }
        }
        if (Player.party != null) {
            for (int i = 0; i < Player.party.vecPartys.size(); i++) {
                ObjectParty o = (ObjectParty) Player.party.vecPartys.elementAt(i);
                // Party members are marked only when they are on this map and are not the player,
                // matched by name.
                if (o.name.compareTo(p.name) != 0 && o.idMap == map.idMap) {
                    mark(g, 10, o.x, o.y, vx, vy);
                }
            }
        }
        // Action 4 uses frame 9; otherwise the player's direction picks the frame.
        mark(g, p.Action == 4 ? 9 : p.Direction, p.x, p.y, vx, vy);
        if (pHelp != null && pHelp.frame == map.idMap && WorldMapScreen.fraMyPos != null) {
            WorldMapScreen.fraMyPos.drawFrame(GameCanvas.gameTick / 2 % WorldMapScreen.fraMyPos.nFrame, pHelp.x - vx, pHelp.y - vy, 0, 3, g);
        }
        g.endClip();
        GameCanvas.resetTrans(g);
    }

    /** A mark for map pixel (x, y); a plain dot when the mark frames are not loaded. */
    static void mark(mGraphics g, int frame, int x, int y, int vx, int vy) {
        // Snaps to the tile, then scales and shifts into the view. With wMini 3 and vx 0, pixel
        // 100 is tile 4 and lands at 12.
        x = x / LoadMap.wTile * wMini - vx;
        y = y / LoadMap.wTile * wMini - vy;
        if (AvMain.fraObjMiniMap != null) {
            AvMain.fraObjMiniMap.drawFrame(frame, x, y, 0, 3, g);
        } else {
            // Frames below 4 draw white; others, such as NPC frames from 4, party 10 and monster
            // 11, draw yellow.
            g.setColor(frame < 4 ? 0xFFFFFFFF : 0xFFFFD800);
            g.fillRect(x - 1, y - 1, 3, 3, false);
        }
    }
}
