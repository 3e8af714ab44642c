/*
 * Logs in as demo on a StubServer whose World has one card added before it starts, then drives the
 * quick menu as a player would. topUpMenu() reaches the server's Card/SMS menu. card() fills the
 * InputDialog, sends it, waits for the "please wait" dialog to be replaced by the server's
 * MsgDialog, and closes that answer. Each call therefore starts from and returns to the map. The
 * checks compare the gold the client shows with the gold the World keeps for demo's first
 * character.
 */
package stubserver;

import static host.Driver.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import BraviVik.InputDialog;
import BraviVik.MsgDialog;
import CLib.Session_ME;
import GameScreen.GameScreen_2;
import Main.GameCanvas;
import android.content.Intent;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** A phone card topped up from the quick menu, as a player does it from the map, and the SMS choice. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w640dp-h360dp-land")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TopUpTest {
    /** Quick, Top up: the server's menu (Card, SMS), once the client's "please wait" is closed. */
    static void topUpMenu() throws Exception {
        tap(320, 352);
        frames(5);
        tap(360, 340);
        frames(10);
        tap(320, 193);
        frames(5);
    }

    /** Top up, Card, the card's fields (empty ones left alone), send: the server's answer. */
    static String card(String network, String serial, String pin) throws Exception {
        topUpMenu();
        tap(320, 183);
        frames(10);
        assertTrue(GameCanvas.currentDialog instanceof InputDialog);
        String[] f = {network, serial, pin};
        for (int i = 0; i < 3; i++) {
            // An empty string leaves its field untouched, which lets the "Fill in every field"
            // case send the card without a PIN.
            if (!f[i].isEmpty()) {
                // The fields sit 38 pixels apart: network at y 178, serial at 216, PIN at 254.
                tap(320, 178 + 38 * i);
                type(f[i]);
            }
        }
        tap(320, 294);
        Object waiting = GameCanvas.currentDialog; // the client's "please wait"
        // Compares by identity with the dialog shown just after sending. Up to 100 frames pass
        // until another dialog takes its place.
        for (int i = 0; i < 100 && GameCanvas.currentDialog == waiting; i++) {
            frames(1);
        }
        // The answer's lines are joined with spaces. The cast fails if the replacement is not a
        // MsgDialog.
        String said = String.join(" ", ((MsgDialog) GameCanvas.currentDialog).strinfo);
        tap(320, 200); // close it
        return said;
    }

    @Test
    public void aCardIsToppedUp() throws Exception {
        World w = new World();
        assertTrue(w.topUp.cards.isEmpty()); // a billing stand-in: from a start it takes no card
        w.topUp.cards.add(new TopUp.Card("10000000001", "123456789012", 20000));
        StubServer server = StubServer.start(0, 0, w);
        try {
            enterWorld(server, "demo");
            assertEquals("Card accepted: +200 gems.", card("Viettel", "10000000001", "123456789012"));
            // The client's gold rises to 250 after the accepted card.
            assertEquals(250, GameScreen_2.player.gold);
            // the same card again, a card with an empty field, an unknown network: refused, nothing added
            assertEquals("Card refused: wrong serial or PIN, or already used.", card("Viettel", "10000000001", "123456789012"));
            assertEquals("Fill in every field of the card.", card("Viettel", "10000000002", ""));
            assertEquals("Unknown network: Phone.", card("Phone", "10000000002", "223456789012"));
            // Reads the World's record for demo's character, not the client's. It still holds 250
            // after the three refusals.
            assertEquals(250, w.accounts.byUser.get("demo").chars.get(0).gold);
            // the SMS choice: Yes hands Android an SMS to write, with the server's number and text
            topUpMenu();
            tap(320, 215);
            frames(10);
            tap(270, 193);
            frames(5);
            Intent sms = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            // The space in the body is percent-encoded. hiepsi is the name of demo's character in
            // Accounts.
            assertEquals("smsto:8785?body=TOPUP%20hiepsi", sms.getDataString());
        } finally {
            Session_ME.gI().close();
            server.stop();
        }
    }
}
