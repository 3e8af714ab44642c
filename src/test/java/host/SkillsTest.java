/*
 * Sets the second skill, a buff, on hotkey 1 from the skill tab, and the bag's blue potion on
 * hotkey 4 after slot 3 refuses it. The hotkey bar then casts the buff once, ignores a second
 * press while it cools down, restores MP with the potion, and ignores the potion while MP is full.
 * Requests are counted through FightTest.serve's log.
 */
package host;

import static host.Driver.*;
import static host.FightTest.count;
import static org.junit.Assert.*;

import BraviVik.MsgDialog;
import CLib.Session_ME;
import GameObjects.MainBuff;
import GameScreen.GameScreen_2;
import Main.GameCanvas;
import Model.T;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import stubserver.StubServer;

/** The skill tab, the hotkey bar and a buff, as a player goes (README's skills.txt does the same with shots). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w640dp-h360dp-land")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SkillsTest {
    /**
     * Command bytes compared against the log by count().
     */
    static final int BUFF = 40, USE_POTION = 32;

    @Test
    public void aBuffSetOnAHotkeyIsUsedFromTheBar() throws Exception {
        StubServer server = FightTest.serve();
        try {
            enterWorld(server, "demo");
            // the point icon opens the skill tab; the second skill is the buff: "+" then set key, slot 1
            tap(102, 20);
            tap(198, 129);
            tap(198, 129);
            tap(320, 199);
            frames(5);
            tap(198, 129);
            tap(320, 183);
            tap(320, 135);
            // the bag's blue potion (after the sword and the armour) on slot 3 is refused (the fire button's), on slot 4 taken
            tap(138, 85);
            tap(250, 112);
            tap(250, 112);
            tap(481, 239);
            tap(320, 199);
            // The slot is refused by a dialog holding the client's own text,
            // T.khongganmauvaophimnay.
            assertEquals(T.khongganmauvaophimnay, String.join(" ", ((MsgDialog) GameCanvas.currentDialog).strinfo));
            tap(320, 193);
            tap(481, 239);
            tap(320, 231);
            tap(620, 18);
            frames(5);
            // MP is full at this point, so maxMp is the value before the buff.
            int mp = GameScreen_2.player.maxMp;
            tap(618, 262); // hotkey 1: the buff
            frames(30);
            assertEquals(1, count(BUFF));
            // The buff costs 15 MP, and its entry in vecBuff has type MainBuff.BUFF_KIEM_1.
            assertEquals(mp - 15, GameScreen_2.player.mp);
            assertEquals(MainBuff.BUFF_KIEM_1, ((MainBuff) GameScreen_2.player.vecBuff.elementAt(0)).typeBuff);
            tap(618, 262); // while it cools down: nothing
            frames(10);
            // The press during cooldown sent nothing: the count is still 1.
            assertEquals(1, count(BUFF));
            tap(557, 297); // hotkey 4: the potion
            frames(10);
            // The potion brings MP back to maxMp.
            assertEquals(mp, GameScreen_2.player.mp);
            tap(557, 297); // MP full: nothing
            frames(10);
            // The press with MP full sends no second potion request.
            assertEquals(1, count(USE_POTION));
        } finally {
            Session_ME.gI().close();
            server.stop();
        }
    }
}
