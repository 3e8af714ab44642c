/*
 * Logs in as demo on a StubServer, then taps through the Smith's menu and moves the sword from the
 * bag into the upgrade slot. upgrade() pays with coin and then waits for three signals together:
 * no dialog is open, menu2 is shown, and TabRebuildItem's effect has ended. It then reads the
 * Smith's text from Menu2's private nameMenu field through reflection. The three tries check a
 * success, a seeded failure and a refusal. Coin and ore are counted on the client after the first
 * two tries and in the World's record after the last.
 */
package stubserver;

import static host.Driver.*;
import static org.junit.Assert.*;

import BraviVik.TabRebuildItem;
import CLib.Session_ME;
import GameObjects.Item;
import GameScreen.GameScreen_2;
import Main.GameCanvas;
import Model.Menu2;
import java.lang.reflect.Field;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** Demo's sword upgraded at the stand-in's Smith, as a player does it from the map. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w640dp-h360dp-land")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UpgradeTest {
    /** Upgrade, paying coin, then frames until the Smith says how it went. */
    static String upgrade() throws Exception {
        tap(437, 268);
        tap(270, 326);
        // Waits at most 300 frames for all three conditions, so a slow effect does not end the
        // wait before menu2 shows the result.
        for (int i = 0; i < 300 && !(GameCanvas.currentDialog == null && GameCanvas.menu2.isShowMenu && TabRebuildItem.isBeginEff == 0); i++) {
            frames(1);
        }
        // nameMenu is private, so it is read by reflection.
        Field f = Menu2.class.getDeclaredField("nameMenu");
        f.setAccessible(true);
        String said = (String) f.get(GameCanvas.menu2);
        tap(320, 326); // close it
        return said;
    }

    static int ore() {
        // Category 7, the one Chars sends materials under. numPotion holds the count.
        return Item.getItemInventory(7, 0).numPotion;
    }

    @Test
    public void anItemIsUpgradedAtTheSmith() throws Exception {
        World w = new World();
        StubServer server = StubServer.start(0, 0, w);
        try {
            enterWorld(server, "demo");
            for (int[] t : new int[][]{{404, 112}, {270, 326}, {320, 87}, {320, 326}, // talk to the Smith: Upgrade
                {138, 85}, {172, 111}, {393, 268}, {138, 110}}) { // the sword from the bag into the slot
                tap(t[0], t[1]);
                frames(10);
            }
            assertEquals("Iron sword", TabRebuildItem.itemRe.itemName);
            assertEquals("Iron sword is now +1.", upgrade());
            assertEquals("Iron sword +1", Item.getItemInventory(3, 1).itemName);
            // Coin goes from 1000 to 950 here and to 850 after the second try: 50 and then 100.
            // One ore is spent on each try.
            assertEquals(950, GameScreen_2.player.coin);
            assertEquals(11, ore());
            // the second try fails (75 %, seeded): the level stays, the coin and the ore are spent
            assertEquals("The upgrade failed. The materials are lost.", upgrade());
            assertEquals(4, TabRebuildItem.isNextRebuild);
            assertEquals(1, Item.getItemInventory(3, 1).tier);
            assertEquals(850, GameScreen_2.player.coin);
            assertEquals(10, ore());
            // without the ore the server refuses, and nothing is spent
            w.accounts.byUser.get("demo").chars.get(0).materials.remove(0);
            assertEquals("Not enough materials: 1 Iron ore needed.", upgrade());
            assertEquals(1, Item.getItemInventory(3, 1).tier);
            // Read from the World's record, which still holds 850 because the refused try spent
            // nothing.
            assertEquals(850, w.accounts.byUser.get("demo").chars.get(0).coin);
        } finally {
            Session_ME.gI().close();
            server.stop();
        }
    }
}
