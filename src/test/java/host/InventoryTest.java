/*
 * Opens the bag from the map's menu, uses the leather armour, and checks that it left the bag for
 * equipment slot "0", changed the body's look and raised defense. place() and stat() read the
 * client's static lists directly, so the assertions see the same data the screens draw. use()
 * turns a bag index into a cell, so the coordinates hold only for this layout.
 */
package host;

import static host.Driver.*;
import static org.junit.Assert.*;

import CLib.Session_ME;
import GameObjects.Item;
import GameObjects.MainInfoItem;
import GameScreen.GameScreen_2;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import stubserver.StubServer;
import stubserver.World;

/** The character's bag and stats, as a player uses them from the map. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w640dp-h360dp-land")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class InventoryTest {
    /** The bag place of the item of that name (7 places of 26 px a row), -1 when none. */
    static int place(String name) {
        // A straight scan: with two items of one name, the first index is returned.
        for (int i = 0; i < Item.VecInvetoryPlayer.size(); i++)
            if (name.equals(((Item) Item.VecInvetoryPlayer.elementAt(i)).itemName)) return i;
        return -1;
    }

    /**
     * Returns -1 when no stat has that id, so a missing stat fails the assertEquals instead of
     * throwing.
     */
    static int stat(int id) {
        for (MainInfoItem i : GameScreen_2.player.mInfoChar)
            if (i.id == id) return i.value;
        return -1;
    }

    /** A tap on that item in the bag, then on its first command (Use). */
    static void use(String name) throws InterruptedException {
        int i = place(name);
        // Seven cells of 26 px to a row: index 9 gives column 2 and row 1, so the tap lands at
        // (224, 138).
        tap(172 + i % 7 * 26, 112 + i / 7 * 26);
        frames(5);
        tap(394, 238);
        frames(10);
    }

    @Test
    public void anItemIsWornFromTheBag() throws Exception {
        StubServer server = StubServer.start(0, 0, new World());
        try {
            enterWorld(server, "demo");
            tap(21, 55); // Menu, the bag
            tap(320, 87);
            frames(5);
            assertEquals(8, stat(2)); // defense
            use("Leather armour");
            assertEquals("Leather armour", ((Item) Item.VecEquipPlayer.get("0")).itemName);
            assertEquals(-1, place("Leather armour"));
            assertEquals(2, GameScreen_2.player.body); // its look
            // The base 8 plus the armour's 8.
            assertEquals(8 + 8, stat(2)); // and its defense
        } finally {
            Session_ME.gI().close();
            server.stop();
        }
    }
}
