/*
 * Follows TemMidlet from its start to the map against a StubServer that also serves the server
 * list over HTTP. A login with empty fields fails without connecting, a login after the list
 * failed to load fetches it again, a wrong password and the login timeout each show their dialog,
 * and the right password reaches the map. dialogText() is shared with ShopTest and TradeTest.
 */
package host;

import static host.Driver.*;
import static org.junit.Assert.*;

import BraviVik.MsgDialog;
import CLib.Session_ME;
import GameObjects.MainMonster;
import GameObjects.MainObject;
import GameObjects.NPC;
import GameScreen.GameScreen_2;
import GameScreen.LogoScreen;
import Main.GameCanvas;
import Model.T;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import stubserver.StubServer;
import stubserver.World;

/** From TemMidlet's start to the map, as a player goes, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w640dp-h360dp-land")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {
    static String dialogText() {
        // Checked first, so a missing or different dialog fails as an assertion rather than as a
        // ClassCastException; the dialog's lines are joined with spaces.
        assertTrue(GameCanvas.currentDialog instanceof MsgDialog);
        return String.join(" ", ((MsgDialog) GameCanvas.currentDialog).strinfo);
    }

    @Test
    public void aPlayerLogsInPicksACharacterAndStandsOnTheMap() throws Exception {
        StubServer server = StubServer.start(0, 0, new World());
        // The server list is fetched from the StubServer's own HTTP port, so it lists only that
        // server.
        GameCanvas.linkIP = "http://127.0.0.1:" + server.httpPort() + "/serverlist";
        try {
            start();
            waitfor("List_Ip_Server_Screen");
            tap(320, 194); // the one server
            waitfor("LoginScreen");
            tap(320, 343); // log in with no name: the client's own message, nothing sent
            assertEquals(T.emptyUserPass, dialogText());
            // Still unconnected: the empty login never reached the network.
            assertFalse(Session_ME.gI().connected);
            tap(320, 200);
            tap(320, 180);
            type("demo");
            tap(320, 216);
            type("654321");
            LogoScreen.getServerList(null, false); // the server list could not be fetched
            tap(320, 343); // log in: the list again, fetched now, in place of a server it has not got
            assertEquals("List_Ip_Server_Screen", GameCanvas.currentScreen.getClass().getSimpleName());
            tap(320, 194); // the one server logs in with what was typed
            // Waits at most 100 frames for the wrong-password dialog.
            for (int i = 0; i < 100 && GameCanvas.currentDialog == null; i++) frames(1);
            assertEquals("Wrong password.", dialogText());
            tap(320, 193);
            frames(320); // the loading screen gives the login up after 15 s
            assertEquals(T.Logifail, dialogText());
            tap(320, 207);
            waitfor("LoginScreen");
            tap(320, 216);
            type("123456");
            tap(320, 343);
            toTheMap(); // demo's character, which has seen the story
            MainObject p = GameScreen_2.player;
            assertEquals("hiepsi", p.name);
            assertEquals(0, GameCanvas.loadmap.idMap);
            // The player's pixel position must lie inside the map, whose size is its cell count
            // times 24.
            assertTrue(p.x > 0 && p.x < GameCanvas.loadmap.mapW * 24 && p.y > 0 && p.y < GameCanvas.loadmap.mapH * 24);
            boolean npc = false, monster = false;
            // The flags are ORed over all objects, so the check needs at least one NPC and one
            // monster anywhere in the list.
            for (Object o : GameScreen_2.Vecplayers) {
                npc |= o instanceof NPC;
                monster |= o instanceof MainMonster;
            }
            assertTrue(GameScreen_2.Vecplayers.contains(p) && npc && monster);
        } finally {
            Session_ME.gI().close();
            server.stop();
        }
    }
}
