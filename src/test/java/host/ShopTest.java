/*
 * Buys a sword from the Elder's equipment shop, then asks for 200 potions and checks that the
 * server's refusal leaves the coins and potions as they were. command() finds an entry of the open
 * menu by its caption and taps that entry's own coordinates, so it does not depend on the menu's
 * order. shop() chains the Elder, Talk, a menu row and the shop's first item, ending on the buy
 * command's x.
 */
package host;

import static host.Driver.*;
import static org.junit.Assert.*;

import BraviVik.iCommand;
import CLib.Session_ME;
import CLib.mVector;
import GameObjects.Item;
import GameScreen.GameScreen_2;
import Main.GameCanvas;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import stubserver.StubServer;
import stubserver.World;

/** Buying from an NPC's shop, as a player does from the map. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w640dp-h360dp-land")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShopTest {
    /** A tap on the open menu's command of that caption. */
    static void command(String caption) throws InterruptedException {
        // The open menu is read at the moment of the call, so it must already be showing.
        mVector v = GameCanvas.menu2.menuItems;
        for (int i = 0; i < v.size(); i++) {
            iCommand c = (iCommand) v.elementAt(i);
            if (caption.equals(c.caption)) {
                tap(c.xCmd, c.yCmd);
                frames(10);
                return;
            }
        }
        // Reached only when no entry has that caption, failing with its name rather than tapping
        // somewhere else.
        fail("no " + caption);
    }

    /** The Elder, Talk, then the shop of that menu row; the shop's first item and its buy command. */
    static void shop(int row, int buyX) throws InterruptedException {
        tap(260, 115);
        frames(5);
        command("Talk");
        // Menu rows are 32 px apart: row 0 is tapped at y 135, row 1 at 167.
        tap(320, 135 + 32 * row);
        frames(10);
        tap(172, 112);
        frames(5);
        tap(buyX, 268);
        frames(5);
    }

    @Test
    public void aPlayerBuysFromTheEldersShop() throws Exception {
        StubServer server = StubServer.start(0, 0, new World());
        try {
            enterWorld(server, "demo");
            shop(1, 437); // equipment: the sword, Buy, and yes
            tap(270, 193);
            frames(10);
            // The sword cost 50 of the 1000 coins, leaving 950.
            assertEquals(1000 - 50, GameScreen_2.player.coin);
            assertEquals("Iron sword", ((Item) Item.VecInvetoryPlayer.lastElement()).itemName);

            // 200 potions cost more than the coins left: the stand-in's refusal, nothing bought
            tap(620, 17);
            shop(0, 480);
            tap(320, 261);
            type("200");
            tap(320, 294);
            frames(10);
            // 2000 for 200 potions is 10 each, more than the 950 left, so the refusal must leave
            // coins and potions unchanged.
            assertEquals("Not enough coins: this costs 2000, you have 950.", StartTest.dialogText());
            assertEquals(950, GameScreen_2.player.coin);
            assertEquals(5, Item.getItemInventory(4, 0).numPotion);
        } finally {
            Session_ME.gI().close();
            server.stop();
        }
    }
}
