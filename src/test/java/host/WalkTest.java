/*
 * Logs in as demo on a StubServer serving a fresh World, then checks movement through the client's
 * static game state: the other player's position, key walking, tap walking, the area list and a
 * gate. Every tap on the map turns a tile into a screen point: tile × 24 + 12 gives the tile's
 * centre in map pixels, and the camera offset is subtracted from it. The camera is therefore read
 * after the player has walked, not before. The helpers wanderer() and loaded() read GameScreen_2
 * and GameCanvas statics, which each map or area load refills.
 */
package host;

import static host.Driver.*;
import static org.junit.Assert.*;

import CLib.Session_ME;
import GameObjects.MainObject;
import GameScreen.GameScreen_2;
import GameScreen.StoryScreen;
import IxmeNia.LoadMap;
import Main.GameCanvas;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import stubserver.StubServer;
import stubserver.World;

/** Walking by keys and by taps, the other player, areas and a gate, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w640dp-h360dp-land")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WalkTest {
    /**
     * Scans the visible players for the one named "wanderer" and returns null when it is not on
     * the current map or area, which the area check below asserts.
     */
    static MainObject wanderer() {
        for (Object o : GameScreen_2.Vecplayers) {
            if ("wanderer".equals(((MainObject) o).name)) return (MainObject) o;
        }
        return null;
    }

    /** Frames until a map or area is loaded and shown, reading past the story a character without a saved tutorial gets. */
    static void loaded() throws InterruptedException {
        // Waits first for the old map screen to go away. Without this wait, the loop below would
        // stop at once on the GameScreen_2 still showing from before the change.
        for (int i = 0; i < 100 && GameCanvas.currentScreen instanceof GameScreen_2; i++) frames(1);
        for (int i = 0; i < 60 && !(GameCanvas.currentScreen instanceof GameScreen_2); i++) {
            // A StoryScreen is tapped through at one point each time. There are at most 60 × 5
            // frames before waitfor makes the final check.
            if (GameCanvas.currentScreen instanceof StoryScreen) tap(320, 329);
            frames(5);
        }
        waitfor("GameScreen_2");
    }

    @Test
    public void thePlayerWalksChangesAreaAndGoesThroughTheGate() throws Exception {
        StubServer server = StubServer.start(0, 0, new World());
        try {
            enterWorld(server, "demo");
            MainObject p = GameScreen_2.player, w = wanderer();
            assertEquals(480, p.x);
            // the other player walks
            int wx = w.x;
            frames(10);
            // Only frames pass here with no input, so any change in w.x comes from the other
            // player's movement arriving.
            assertNotEquals(wx, w.x);
            // by keys: right for 20 frames
            key(-4, 20);
            frames(3);
            int x = p.x;
            // The player started at 480, so walking right for 20 frames must have moved it more
            // than 60 pixels.
            assertTrue(x > 540);
            // the tap layout (Quick, Touch); a tap on a tree (tile 25,8) walks nowhere
            tap(320, 352);
            tap(440, 340);
            int cx = GameScreen_2.cameraMain.xCam, cy = GameScreen_2.cameraMain.yCam;
            // Tile 25,8 is at map point 612,204. The camera offset turns it into a screen point.
            tap(25 * 24 + 12 - cx, 8 * 24 + 12 - cy);
            frames(10);
            assertEquals(x, p.x);
            // a tap on the road (tile 34,15): straight along the row to the tile's centre
            tap(34 * 24 + 12 - cx, 15 * 24 + 12 - cy);
            frames(3);
            // Walks for at most 80 frames while a road path is set. The path runs along tile row
            // 15, so on every frame y must stay between the row's top edge 360 and its centre 372.
            for (int i = 0; i < 80 && p.posTransRoad != null; i++) {
                frames(1);
                assertTrue("off the road: " + p.y, p.y >= 360 && p.y <= 372);
            }
            // Tile 34,15 has its centre at 828,372, and the player must stop within 6 pixels of
            // it.
            assertTrue(Math.abs(p.x - (34 * 24 + 12)) <= 6 && Math.abs(p.y - 372) <= 6);
            frames(30); // a player standing still reports its place once
            // the area list: area 1 holds the player and the wanderer; in area 2 the wanderer is gone,
            // and the player stands where the stand-in kept it (it sends the tile back)
            tap(20, 55);
            tap(320, 279);
            frames(10);
            assertArrayEquals(new int[]{1, 0, 0}, LoadMap.mStatusArea);
            tap(320, 199);
            loaded();
            assertEquals(1, LoadMap.Area);
            // The test expects x = 816, the tile's left edge, not the centre 828 reached by
            // walking.
            assertEquals(34 * 24, p.x);
            assertNull(wanderer());
            tap(20, 55);
            tap(320, 279);
            frames(10);
            // Index 1 is now marked as well as index 0, since the player stands in area 1 and the
            // wanderer stayed in area 0.
            assertArrayEquals(new int[]{1, 1, 0}, LoadMap.mStatusArea);
            tap(418, 132);
            // the gate's arrow at the right edge leads to the field, tile 2,15
            tap(39 * 24 + 12 - GameScreen_2.cameraMain.xCam, 15 * 24 + 12 - GameScreen_2.cameraMain.yCam);
            loaded();
            assertEquals(1, GameCanvas.loadmap.idMap);
            assertEquals(0, LoadMap.Area);
            // On the field map the player is placed at tile 2, so x = 48.
            assertEquals(2 * 24, p.x);
        } finally {
            // Session_ME.gI() is the one session every test reaches statically. It is closed
            // before the server stops, even when an assertion failed.
            Session_ME.gI().close();
            server.stop();
        }
    }
}
