package stubserver;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Plain stand-in: the two small maps the stand-in server serves (ids 0 and 1, 40 x 30 tiles),
 * written in the client's map format (IxmeNia.LoadMap), with the checks the server needs.
 * Map 0 is a village with a pond and a gate on its right edge; map 1 is a field with rocks, a
 * stream and a gate on its left edge. Each gate leads to the other map.
 */
public final class MapData {

    /** Tile images: 0 grass, 1 road, 2 rock, 3 water, 4 tree, 5 sand. */
    static final byte GRASS = 0, ROAD = 1, ROCK = 2, WATER = 3, TREE = 4, SAND = 5;
    /** Kind of each tile image: 0 walkable, 1 blocked, 2 water (the LOGIN table). */
    static final byte[] KIND = {0, 0, 1, 2, 1, 0};
    static final int W = 40, H = 30;
    static final String[] NAME = {"Village", "Field"};
    /** Per map: gates as {x, y (pixels, tile centre), target map, target tile x, target tile y}. */
    static final int[][][] GATES = {{{39 * 24 + 12, 15 * 24 + 12, 1, 2, 15}}, {{12, 15 * 24 + 12, 0, 37, 15}}};
    /** Per map: where a character starts, in tiles. */
    static final int[][] START = {{20, 15}, {5, 15}};
    static final byte[][] GRID = {build(0), build(1)};

    private MapData() {
    }

    static byte[] build(int id) {
        byte[] g = new byte[W * H];
        for (int y = 0; y < H; y++) {
            for (int x = 0; x < W; x++) {
                boolean edge = x == 0 || y == 0 || x == W - 1 || y == H - 1;
                byte t = edge ? ROCK : y == 15 ? ROAD : GRASS;
                if (id == 0) {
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
                g[y * W + x] = t;
            }
        }
        int[] gate = GATES[id][0];
        g[(gate[1] / 24) * W + gate[0] / 24] = ROAD;
        return g;
    }

    public static int width(int mapId) {
        return W;
    }

    public static int height(int mapId) {
        return H;
    }

    /** True off the map and on rocks and trees; water can be walked through. */
    public static boolean isBlocked(int mapId, int tx, int ty) {
        return tx < 0 || ty < 0 || tx >= W || ty >= H || KIND[GRID[mapId][ty * W + tx]] == 1;
    }

    public static String name(int mapId) {
        return NAME[mapId];
    }

    public static int[][] gates(int mapId) {
        return GATES[mapId];
    }

    public static int[] start(int mapId) {
        return START[mapId];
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
            dos.writeShort(W);
            dos.writeShort(H);
            dos.write(GRID[mapId]);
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
