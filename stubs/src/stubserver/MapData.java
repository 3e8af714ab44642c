package stubserver;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Plain stand-in: the small maps the stand-in server serves (ids 0 and 1, 40 x 30 tiles, and the
 * ports 19 and 67 and the arena 53 that the client knows by id), written in the client's map
 * format (IxmeNia.LoadMap), with the checks the server needs.
 * Map 0 is a village with a pond and a gate on its right edge; map 1 is a field with rocks, a
 * stream and a gate on its left edge. Each gate leads to the other map. The village's top gate
 * leads to the Port (19, sea along its top, where the client's ship lies at (1080, 96)); the
 * Harbour (67, sea along its bottom, ship at (360, 672)) has a gate back to the village; the
 * field's bottom gate leads to the Arena (53).
 */
public final class MapData {

    /** Tile images: 0 grass, 1 road, 2 rock, 3 water, 4 tree, 5 sand. */
    static final byte GRASS = 0, ROAD = 1, ROCK = 2, WATER = 3, TREE = 4, SAND = 5;
    /** Kind of each tile image: 0 walkable, 1 blocked, 2 water (the LOGIN table). */
    static final byte[] KIND = {0, 0, 1, 2, 1, 0};
    /** The map ids; the tables below are in this order. */
    static final int[] IDS = {0, 1, 19, 67, 53};
    static final int[] W = {40, 40, 56, 40, 40};
    static final int H = 30;
    static final String[] NAME = {"Village", "Field", "Port", "Harbour", "Arena"};
    /** Per map: gates as {x, y (pixels, tile centre), target map, target tile x, target tile y}. */
    static final int[][][] GATES = {{{39 * 24 + 12, 15 * 24 + 12, 1, 2, 15}, {20 * 24 + 12, 12, 19, 45, 12}},
        {{12, 15 * 24 + 12, 0, 37, 15}, {20 * 24 + 12, 29 * 24 + 12, 53, 20, 6}}, {{28 * 24 + 12, 29 * 24 + 12, 0, 20, 2}},
        {{39 * 24 + 12, 15 * 24 + 12, 0, 2, 15}}, {{20 * 24 + 12, 12, 1, 20, 27}}};
    /** Per map: where a character starts, in tiles. */
    static final int[][] START = {{20, 15}, {5, 15}, {45, 10}, {15, 22}, {20, 4}};
    static final byte[][] GRID = {build(0), build(1), build(2), build(3), build(4)};

    private MapData() {
    }

    /** The index of a map id in the tables. */
    static int at(int mapId) {
        for (int i = 0; i < IDS.length; i++) {
            if (IDS[i] == mapId) {
                return i;
            }
        }
        throw new IllegalArgumentException("no map " + mapId);
    }

    static byte[] build(int id) {
        int w = W[id];
        byte[] g = new byte[w * H];
        for (int y = 0; y < H; y++) {
            for (int x = 0; x < w; x++) {
                boolean edge = x == 0 || y == 0 || x == w - 1 || y == H - 1;
                byte t = edge ? ROCK : y == 15 ? ROAD : GRASS;
                if (id == 2 || id == 3) { // a port: the sea, a pier of sand out to the ship
                    boolean sea = id == 2 ? y >= 1 && y <= 7 && x >= 30 : y >= 25 && y <= 28;
                    boolean pier = id == 2 ? x == 45 && y >= 5 && y <= 14 : x == 15 && y >= 16 && y <= 26;
                    t = edge && !sea ? ROCK : pier ? SAND : sea ? WATER : t;
                } else if (id == 4) {
                    t = edge ? ROCK : SAND;
                } else if (id == 0) {
                    if (x >= 8 && x <= 12 && y >= 5 && y <= 8) {
                        t = WATER;
                    } else if (!edge && (x == 25 || x == 30) && y >= 4 && y <= 10 && y % 2 == 0) {
                        t = TREE;
                    }
                } else if (!edge && y != 15) {
                    if (x >= 14 && x <= 16 && y >= 3 && y <= 26) {
                        t = WATER;
                    } else if (x >= 24 && x <= 27 && y >= 6 && y <= 9) {
                        t = ROCK;
                    } else if (y >= 20 && y <= 24 && x >= 20 && x <= 34) {
                        t = SAND;
                    }
                }
                g[y * w + x] = t;
            }
        }
        for (int[] gate : GATES[id]) {
            g[(gate[1] / 24) * w + gate[0] / 24] = ROAD;
        }
        return g;
    }

    public static int width(int mapId) {
        return W[at(mapId)];
    }

    public static int height(int mapId) {
        return H;
    }

    /** True off the map and on rocks and trees; water can be walked through. */
    public static boolean isBlocked(int mapId, int tx, int ty) {
        int w = width(mapId);
        return tx < 0 || ty < 0 || tx >= w || ty >= H || KIND[GRID[at(mapId)][ty * w + tx]] == 1;
    }

    /** A map's name; "" for an id the stand-in has no map of (the client's name table is indexed by id). */
    public static String name(int mapId) {
        return java.util.Arrays.stream(IDS).anyMatch(id -> id == mapId) ? NAME[at(mapId)] : "";
    }

    public static int[][] gates(int mapId) {
        return GATES[at(mapId)];
    }

    public static int[] start(int mapId) {
        return START[at(mapId)];
    }

    /** LoadMap.load_Table_Map: one kind byte per tile image. */
    public static byte[] table() {
        return KIND.clone();
    }

    /** LoadMap.loadmap: short width, short height, then one tile image byte per tile, row by row. */
    public static byte[] map(int mapId) {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        try {
            DataOutputStream dos = new DataOutputStream(bos);
            dos.writeShort(width(mapId));
            dos.writeShort(H);
            dos.write(GRID[at(mapId)]);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        return bos.toByteArray();
    }

    /** LoadMap.load_ItemMap: short count; these maps have no items. */
    public static byte[] items(int mapId) {
        return new byte[]{0, 0};
    }
}
