/*
 * Plays a fight in the field through taps against a StubServer whose World records every command
 * byte the client sends. serve() clears that shared static log before starting the server, and
 * count() tallies one command in it; ShipTest and SkillsTest call both, so requests can be counted
 * in any test. The test switches PK once, checks that firing with nothing in reach sends nothing,
 * shoots a slime until it dies, checks the level it gives, and then picks up its potion.
 */
package host;

import static host.Driver.*;
import static org.junit.Assert.*;

import CLib.Session_ME;
import GameObjects.Item;
import GameObjects.MainObject;
import GameScreen.GameScreen_2;
import Main.GameCanvas;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import stubserver.Conn;
import stubserver.StubServer;
import stubserver.World;

/** Fighting in the field, as a player goes (README's fight.txt does the same with shots). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w640dp-h360dp-land")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FightTest {
    /** The commands the client sent, in order. */
    static final List<Byte> sent = new CopyOnWriteArrayList<>();

    /**
     * The log is cleared before the server starts, so counts begin at zero for each test that
     * calls this; the World subclass records the command and then hands the frame to super, so the
     * normal world still answers it.
     */
    static StubServer serve() throws Exception {
        sent.clear();
        return StubServer.start(0, 0, new World() {
            @Override
            public synchronized void onFrame(Conn c, byte cmd, byte[] payload) {
                // The command is recorded before super handles it, so it is counted even if the
                // handling throws.
                sent.add(cmd);
                super.onFrame(c, cmd, payload);
            }
        });
    }

    /**
     * Each recorded Byte is unboxed and widened to int before the compare, so count(42) matches a
     * sent byte 42; a byte above 127 would be negative and never match.
     */
    static int count(int cmd) {
        return (int) sent.stream().filter(c -> c == cmd).count();
    }

    /**
     * The command bytes the assertions count; they are compared against the log through count().
     */
    static final int FIRE_PK = 6, FIRE_MONSTER = 9, PK = 42;

    @Test
    public void aSlimeKilledWithTheSkillGivesExperienceAndALevel() throws Exception {
        StubServer server = serve();
        try {
            enterWorld(server, "demo");
            tap(85, 310, 85); // along the road through the gate to the field; its story first
            // Because && binds tighter than ||, the loop goes on while, within 100 rounds, the map
            // is not map 1, or at any round while the screen is not GameScreen_2; story pages are
            // tapped through on the way.
            for (int i = 0; i < 100 && GameCanvas.loadmap.idMap != 1 || !(GameCanvas.currentScreen instanceof GameScreen_2); i++) {
                if (GameCanvas.currentScreen instanceof GameScreen.StoryScreen) tap(320, 329);
                frames(10);
            }
            frames(20);
            // the quick menu's PK switch: one press, one request
            tap(320, 352);
            frames(10);
            tap(400, 340);
            frames(10);
            // One press of the switch gives exactly one PK request, and typePk reads 0 afterwards.
            assertEquals(1, count(PK));
            assertEquals(0, GameScreen_2.player.typePk);
            // out of everyone's reach, fire sends nothing
            tap(55, 340, 53);
            tap(85, 310, 32);
            frames(10);
            // No focus here, so the fire tap below has no target, and neither fire command may
            // reach the server.
            assertNull(GameScreen_2.ObjFocus);
            tap(605, 310);
            frames(20);
            assertEquals(0, count(FIRE_MONSTER) + count(FIRE_PK));
            // up to the road: the nearest slime is focused; fire until it falls
            tap(55, 280, 53);
            frames(10);
            MainObject slime = GameScreen_2.ObjFocus;
            assertEquals(1, slime.typeObject);
            tap(605, 310);
            frames(20);
            // Waits up to 40 rounds of 5 frames for the slime's counterattack to lower the
            // player's hp below maxHp.
            for (int i = 0; i < 40 && GameScreen_2.player.hp == GameScreen_2.player.maxHp; i++) frames(5);
            assertTrue("slime " + slime.hp + ", player " + GameScreen_2.player.hp, slime.hp > 0 && GameScreen_2.player.hp < GameScreen_2.player.maxHp); // it strikes back
            // At most six more shots; the loop stops as soon as the slime's hp reaches 0.
            for (int i = 0; i < 6 && slime.hp > 0; i++) {
                tap(605, 310);
                frames(20);
            }
            assertEquals(0, slime.hp);
            // Only two fire requests may reach the server, however many taps the loop made.
            assertEquals(2, count(FIRE_MONSTER));
            assertEquals(2, GameScreen_2.player.Lv); // 120 experience: level 2 and 20 of its 200
            assertEquals(100, GameScreen_2.player.phantramLv);
            // its potion is focused next; fire picks it up
            frames(10);
            assertEquals(4, GameScreen_2.ObjFocus.typeObject);
            tap(605, 310);
            frames(20);
            // The bag held 5 red potions at the start (ShopTest asserts it), so the pickup makes 5
            // + 1 = 6.
            assertEquals(6, Item.getItemInventory(4, 0).numPotion);
        } finally {
            // The session is closed before the server stops, so the client is not left connected
            // into the next test.
            Session_ME.gI().close();
            server.stop();
        }
    }
}
