/*
 * Checks chat through the whole client against a StubServer. After entering the world it sends
 * lines from the chat bar and from a private tab, and checks what comes back into the inbox and
 * the tab. It also checks that empty or blank input sends nothing, the notice for an offline name,
 * and a world-channel line.
 */
package BraviVik;

import static host.Driver.*;
import static org.junit.Assert.*;

import CLib.Session_ME;
import CLib.mVector;
import GameObjects.MainObject;
import GameScreen.GameScreen_2;
import Main.GameCanvas;
import Model.T;
import netcommand.global.GlobalService;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import stubserver.StubServer;
import stubserver.World;

/** Chat lines that go out and come back with their speakers' names, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w640dp-h360dp-land")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ChatTest {
    /**
     * Finds the lines of the chat tab with that name, or null when no tab has it; the test reads a
     * tab only once it should exist.
     */
    static mVector lines(String tab) {
        for (int i = 0; i < MsgChat.vecChatTab.size(); i++) {
            MsgChat.Tab t = (MsgChat.Tab) MsgChat.vecChatTab.elementAt(i);
            if (t.name.equals(tab)) return t.lines;
        }
        return null;
    }

    @Test
    public void chatLinesGoOutAndComeBackWithTheirSpeakersNames() throws Exception {
        StubServer server = StubServer.start(0, 0, new World());
        try {
            enterWorld(server, "demo");
            MainObject p = GameScreen_2.player;
            assertEquals("hiepsi has come in: 2 online.", GameScreen_2.infoGame.strInfoCharServer);
            // above the character: typed in the chat bar, back with the name in the inbox; the wanderer answers
            tap(20, 85);
            type("hello there");
            frames(5);
            assertEquals("hello there", p.chat.name);
            // The same inbox vector is read again after later sends, so the test depends on it
            // being the live list the client appends to.
            mVector inbox = lines(T.tinden);
            assertTrue(inbox.contains("hiepsi: hello there") && inbox.contains("wanderer: Hello, hiepsi!"));
            // an empty line sends nothing
            int n = inbox.size();
            tap(20, 85);
            type("");
            frames(10);
            assertEquals(n, inbox.size());
            // the wanderer's private tab: a line to it and its reply; a blank line sends nothing
            tap(20, 85, 14);
            tap(390, 57);
            tap(228, 256);
            type("where are you going?");
            frames(10);
            mVector tab = lines("wanderer");
            assertEquals("hiepsi: where are you going?", tab.elementAt(tab.size() - 2));
            assertEquals("wanderer: You wrote: where are you going?", tab.lastElement());
            n = tab.size();
            tap(228, 256);
            type("   ");
            frames(10);
            assertEquals(n, tab.size());
            // a name nobody plays: the stand-in says so
            GlobalService.gI().chatTab("nobody", "hi");
            frames(5);
            assertEquals("nobody is not online.", GameScreen_2.infoGame.strInfoCharCline);
            // the world channel (what the stall's world command sends): the banner, which logs it in the inbox
            GlobalService.gI().Chat_World("Potions at the village road");
            // The banner can take many frames, so this waits up to 400 frames for the line before
            // asserting.
            for (int i = 0; i < 400 && !inbox.contains(T.text2kenhthegioi + "hiepsi: Potions at the village road"); i++) frames(1);
            assertTrue(inbox.contains(T.text2kenhthegioi + "hiepsi: Potions at the village road"));
        } finally {
            // Closing in finally stops the session and the server even when an assertion fails.
            Session_ME.gI().close();
            server.stop();
        }
    }
}
