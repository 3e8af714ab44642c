/*
 * Trades with the other player named "wanderer" three times. An empty trade is called off, an
 * offer of more coins than the player has is refused by the client, and five red potions go for 50
 * coins. openTrade() focuses that player, opens its info, asks to trade and accepts its answer
 * from the event list; lockAndTrade() locks, trades, confirms and waits for the trade screen to
 * close. Coins and the bag are checked after each trade.
 */
package host;

import static host.Driver.*;
import static org.junit.Assert.*;

import CLib.Session_ME;
import GameObjects.Item;
import GameObjects.MainObject;
import GameScreen.Buy_Sell_Screen;
import GameScreen.GameScreen_2;
import Main.GameCanvas;
import Model.T;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import stubserver.StubServer;
import stubserver.World;

/** A trade with the stand-in's other player, from its info through the event that answers it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w640dp-h360dp-land")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TradeTest {
    /** Its info (the talk command on it), the menu's trade, its answer accepted from the event list. */
    static void openTrade() throws InterruptedException {
        // With several objects of that name, the last one is focused; with none, ObjFocus is left
        // unchanged.
        for (Object o : GameScreen_2.Vecplayers) {
            if ("wanderer".equals(((MainObject) o).name)) GameScreen_2.ObjFocus = (MainObject) o;
        }
        // The talk command is run directly, so the focused object need not be on the screen.
        GameScreen_2.gI().cmdGiaotiep.perform();
        waitfor("Info_Other_Player");
        tap(320, 130);
        tap(320, 231);
        frames(10);
        tap(398, 100);
        key('#');
        tap(320, 180);
        tap(320, 170);
        waitfor("Buy_Sell_Screen");
    }

    /** Menu, lock; then trade and confirm. */
    static void lockAndTrade() throws InterruptedException {
        tap(270, 292);
        tap(320, 215);
        frames(10);
        tap(270, 292);
        tap(270, 193);
        // Waits at most 100 frames for GameCanvas.buy_sell to become null, the trade screen
        // closed.
        for (int i = 0; i < 100 && GameCanvas.buy_sell != null; i++) frames(1);
    }

    @Test
    public void aTradeMovesTheItemOneWayAndCoinsTheOther() throws Exception {
        StubServer server = StubServer.start(0, 0, new World());
        try {
            enterWorld(server, "demo");
            MainObject p = GameScreen_2.player;
            assertEquals(1000, p.coin);
            // nothing offered: the stand-in calls the trade off
            openTrade();
            lockAndTrade();
            // The trade that was called off leaves the 1000 coins untouched.
            assertEquals(T.huygiaodich, StartTest.dialogText());
            assertEquals(1000, p.coin);
            tap(320, 205);
            // more coins than the player has: the client's own answer, and nothing offered
            openTrade();
            tap(270, 292);
            tap(320, 183);
            tap(320, 262);
            type("99999");
            tap(320, 294);
            assertEquals(T.giatrinhapsai, StartTest.dialogText());
            // The refused amount leaves the player's coin offer, index 0, at 0.
            assertEquals(0, GameCanvas.buy_sell.moneyBuySell[0]);
            tap(320, 205);
            // the five red potions: the other player puts 50 coins against them
            tap(333, 110);
            frames(10);
            // Index 1 holds the other player's coins, 50, and their first item cell now holds an
            // item.
            assertEquals(50, GameCanvas.buy_sell.moneyBuySell[1]);
            assertNotNull(Buy_Sell_Screen.mItemOther[0][0]);
            lockAndTrade();
            assertEquals(T.giaodichthanhcong, StartTest.dialogText());
            frames(5);
            // 1000 plus the 50 received gives 1050, and the potions are gone from the bag, so the
            // lookup returns null.
            assertEquals(1050, p.coin);
            assertNull(Item.getItemInventory(4, 0));
        } finally {
            Session_ME.gI().close();
            server.stop();
        }
    }
}
