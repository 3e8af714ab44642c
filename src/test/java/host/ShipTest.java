/*
 * Walks from the village up to map 19, books the ship with its captain, and sails to map 67,
 * counting USE_SHIP requests through FightTest.serve's log. onMap() polls at most 200 rounds of 3
 * frames, tapping through story pages, and then asserts the map id, so a timeout fails with the
 * map actually reached. Two useShip calls sent straight through GlobalService check that the ship
 * ignores early or wrong requests, and the final count checks that the ship's edge sends only one
 * finishing request.
 */
package host;

import static host.Driver.*;
import static org.junit.Assert.*;

import BraviVik.MsgDialog;
import CLib.Session_ME;
import GameScreen.GameScreen_2;
import GameScreen.ShipScr;
import GameScreen.StoryScreen;
import Main.GameCanvas;
import netcommand.Cmd_Message;
import netcommand.global.GlobalService;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import stubserver.StubServer;

/** The ship from the Port (map 19) to the Harbour (map 67), against the stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w640dp-h360dp-land")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShipTest {
    /** Frames until the map is map id, turning the story's pages where it shows. */
    static void onMap(int id) throws InterruptedException {
        // Both conditions are needed: the map id can change while the story screen still shows.
        for (int i = 0; i < 200 && !(GameCanvas.currentScreen instanceof GameScreen_2 && GameCanvas.loadmap.idMap == id); i++) {
            if (GameCanvas.currentScreen instanceof StoryScreen) {
                tap(320, 329);
            }
            frames(3);
        }
        assertEquals(id, GameCanvas.loadmap.idMap);
        frames(10);
    }

    @Test
    public void theShipCarriesThePlayerToTheHarbour() throws Exception {
        StubServer server = FightTest.serve(); // keeps what the client sent
        try {
            enterWorld(server, "demo");
            // At most 70 key presses, stopping as soon as the map is no longer map 0.
            for (int i = 0; i < 70 && GameCanvas.loadmap.idMap == 0; i++) {
                key(-1); // up to the village's top gate
            }
            onMap(19);
            assertTrue(String.join(" ", ((MsgDialog) GameCanvas.currentDialog).strinfo).startsWith("Ships to the Harbour"));
            tap(320, 200);
            frames(5);
            tap(605, 310); // the captain, focused beside the pier
            frames(5);
            tap(270, 326);
            frames(10);
            tap(320, 183); // "Sail to the Harbour"
            frames(5);
            assertTrue(GameScreen_2.infoGame.isShipMove);
            // the ship is not in before its time, nor at the other port
            GlobalService.gI().useShip((byte) 1);
            GlobalService.gI().useShip((byte) 3);
            waitfor("ShipScr");
            // Still map 19 after the two direct requests.
            assertEquals(19, GameCanvas.loadmap.idMap);
            tap(320, 343); // faster
            frames(5);
            assertTrue(ShipScr.gI().isSpeed);
            // The monitor on GameCanvas.class is held while frames run one at a time until speed
            // reaches the screen width w, then for 5 more frames.
            synchronized (GameCanvas.class) { // the server's answer waits 5 frames at the edge, as over a slow network
                while (ShipScr.gI().speed < GameCanvas.w) frames(1);
                frames(5);
            }
            onMap(67);
            // at the edge the ship asked the server to finish once, not every frame (1 and 3 above, 2 faster)
            assertEquals(4, FightTest.count(Cmd_Message.USE_SHIP));
            // The arrival cell (15, 22) in 24-pixel steps, the same factor StartTest applies to
            // mapW and mapH.
            assertEquals(15 * 24, GameScreen_2.player.x);
            assertEquals(22 * 24, GameScreen_2.player.y);
        } finally {
            Session_ME.gI().close();
            server.stop();
        }
    }
}
