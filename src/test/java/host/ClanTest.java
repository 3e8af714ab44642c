/*
 * Drives the whole app through Driver's taps and frames against a StubServer running World. The
 * player enters as "demo" and opens the clan screen. Two gifts follow: one beyond the player's
 * coins, refused with nothing moved, then one of 200. Last, the member list is opened and a member
 * removed. Coordinates match the 640 x 360 landscape configuration. The session and server are
 * closed in finally, even when an assert fails.
 */
package host;

import static host.Driver.*;
import static org.junit.Assert.*;

import BraviVik.TabConfig;
import CLib.Session_ME;
import GameObjects.MainClan;
import GameScreen.GameScreen_2;
import GameScreen.List_Server;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import stubserver.StubServer;
import stubserver.World;

/** The clan screen's gifts and the member list's removal, and what the stand-in answers. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w640dp-h360dp-land")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ClanTest {
    /** The clan's menu, give coins, n, confirm. */
    static void give(String n) throws InterruptedException {
        // Opens the clan's menu, picks giving coins and focuses the amount field; after typing,
        // the last tap confirms, and 10 frames let the server's answer arrive.
        tap(320, 250);
        tap(320, 263);
        tap(320, 262);
        type(n);
        tap(320, 294);
        frames(10);
    }

    @Test
    public void aGiftRaisesTheFundsAndALeaderPutsAMemberOut() throws Exception {
        StubServer server = StubServer.start(0, 0, new World());
        try {
            enterWorld(server, "demo");
            TabConfig.cmdShowClan.perform();
            waitfor("Clan_Screen");
            MainClan clan = GameScreen_2.player.myClan;
            // The clan starts at 500 coins and the player at 1000, as the later asserts show.
            assertEquals(500, clan.coin);
            // more coins than the player has: the stand-in's answer, nothing moves
            give("5000");
            assertEquals("Not enough coins.", StartTest.dialogText());
            assertEquals(500, clan.coin);
            assertEquals(1000, GameScreen_2.player.coin);
            // A tap at this point before the next gift; the same tap follows the second gift.
            tap(320, 205);
            give("200");
            assertEquals("You gave 200 coins.", StartTest.dialogText());
            // 500 + 200 = 700 for the clan and 1000 - 200 = 800 for the player.
            assertEquals(700, clan.coin);
            assertEquals(800, GameScreen_2.player.coin);
            tap(320, 205);
            // the member list: the leader puts the other player out
            tap(320, 250);
            tap(320, 103);
            waitfor("List_Server");
            // Two members before the removal, one after.
            assertEquals(2, List_Server.gI().vecListServer.size());
            tap(320, 110);
            tap(320, 343);
            frames(10);
            assertEquals("wanderer is out of the clan.", StartTest.dialogText());
            assertEquals(1, List_Server.gI().vecListServer.size());
        } finally {
            Session_ME.gI().close();
            server.stop();
        }
    }
}
