/*
 * Checks LoadMap.getTile at the map's edges and GameScreen_2.updateFindRoad's detours and limits.
 * setUp rebuilds the map through Harness for every test, so GameCanvas.game and GameCanvas.loadmap
 * point at it.
 */
package IxmeNia;

import static org.junit.Assert.*;

import Main.GameCanvas;
import Main.Harness;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Tile kinds at and past the map's edge, and a road around a blocked tile. A 5 x 4 map, (2,1) blocked. */
@RunWith(RobolectricTestRunner.class)
public class MapRulesTest {
    LoadMap map;

    @Before
    public void setUp() {
        Harness.init();
        map = Harness.map(5, 4, 2, 1);
    }

    @Test
    public void getTileGivesTheKindInsideAndMinusOneOutside() {
        assertEquals(0, map.getTile(0, 0));
        // Pixel (53,29) falls in tile (53/24, 29/24) = (2,1), the blocked one, which reads as kind
        // 1.
        assertEquals(1, map.getTile(53, 29));
        // Pixel (119,95) is in tile (4,3), the last one inside; 120 and 96 are the first pixels
        // past the 120 x 96 map.
        assertEquals(0, map.getTile(119, 95));
        int[][] outside = {{120, 0}, {0, 96}, {-1, 0}, {0, -1}};
        for (int[] p : outside) assertEquals(-1, map.getTile(p[0], p[1]));
    }

    @Test
    public void theRoadGoesAroundABlockedTileWithinItsLength() {
        // The route runs from tile (1,1) to (3,1), limited to 10 steps; (2,1) sits between them.
        short[] road = GameCanvas.game.updateFindRoad(3, 1, 1, 1, 10);
        assertEquals(4, road.length); // the corners of (2,1) are not cut
        int x = 1, y = 1;
        for (short s : road) {
            int nx = s >> 8, ny = s & 0xFF;
            // Each step moves at most one tile on each axis and lands on a walkable tile, e.g.
            // (1,0), (2,0), (3,0), (3,1).
            assertTrue(Math.abs(nx - x) <= 1 && Math.abs(ny - y) <= 1);
            assertEquals(0, map.getTile(nx * 24, ny * 24));
            x = nx;
            y = ny;
        }
        assertEquals(3 << 8 | 1, road[3]);
        // A limit of 3 is shorter than the 4-step detour, so no route is given.
        assertNull(GameCanvas.game.updateFindRoad(3, 1, 1, 1, 3));
        // The target (2,1) is blocked, and (9,9) in the next line lies outside the map; both give
        // null.
        assertNull(GameCanvas.game.updateFindRoad(2, 1, 1, 1, 10));
        assertNull(GameCanvas.game.updateFindRoad(9, 9, 0, 0, 10));
    }
}
