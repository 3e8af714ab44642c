// A plain stand-in for the game's server: topping up with a phone card or an SMS. The top-up
// request (NAP_DIAMOND) gets a menu (DYNAMIC_MENU): a card, or an SMS. The card choice gets the card
// form (NAP_TIEN type 1: the fields, the command, the title); the SMS choice gets a notice with a
// link (INFO_FROM_SERVER), an smsto: address that holds the number and the text to send; the
// filled form (NAP_TIEN: type, the fields) is checked against the cards it takes, each good once,
// and answered with a notice (INFO_FROM_SERVER); a card taken adds one gem per 100 of value. It is a
// billing stand-in: it starts with no card that it takes, so every start answers unpaid; only a
// test's own call adds one to `cards`.
package stubserver;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

final class TopUp implements World.Area {
    static final String[] FIELDS = {"Network", "Serial", "PIN"}, NETWORKS = {"viettel", "mobifone", "vinaphone"};
    /** The top-up menu's NPC id (no NPC stands under it) and the number that takes top-up SMS. */
    static final short MENU = -56;
    static final String SMS_NUMBER = "8785";

    record Card(String serial, String pin, int value) {
    }

    /** The cards not used yet: none, but for those a test adds. */
    final List<Card> cards = new ArrayList<>();
    final World w;

    TopUp(World w) {
        this.w = w;
        w.on(this, Cmd.NAP_DIAMOND, Cmd.NAP_TIEN, Cmd.DYNAMIC_MENU);
    }

    /** A server notice: the client's OK dialog with the text. */
    static void notice(Session s, String text) {
        s.send(Cmd.INFO_FROM_SERVER, new Out().u(text).u("").b(0));
    }

    @Override
    public void handle(Session s, byte cmd, DataInputStream in) throws IOException {
        Char c = s.ch;
        if (c == null) {
            return;
        }
        if (cmd == Cmd.NAP_DIAMOND) {
            s.send(Cmd.DYNAMIC_MENU, new Out().s(MENU).b(0).b(2).u("Card").u("SMS").u("Top up"));
            return;
        }
        if (cmd == Cmd.DYNAMIC_MENU) {
            int npc = in.readShort(), menu = in.readByte(), pick = in.readByte();
            if (npc != MENU || menu != 0) {
                return;
            }
            if (pick == 0) {
                Out o = new Out().s(1).b(FIELDS.length);
                for (String f : FIELDS) {
                    o.u(f);
                }
                s.send(Cmd.NAP_TIEN, o.u("Top up").u("Top up with a card"));
            } else if (pick == 1) {
                String text = "TOPUP " + c.name;
                s.send(Cmd.INFO_FROM_SERVER, new Out().u("Send " + text + " to " + SMS_NUMBER + ".")
                        .u("smsto:" + SMS_NUMBER + "?body=" + text.replace(" ", "%20")).b(0));
            }
            return;
        }
        in.readShort(); // the form's type
        String[] f = new String[in.readByte()];
        for (int i = 0; i < f.length; i++) {
            f[i] = in.readUTF().trim();
        }
        Card card = null;
        for (Card k : cards) {
            if (f.length == FIELDS.length && k.serial.equals(f[1]) && k.pin.equals(f[2])) {
                card = k;
            }
        }
        if (f.length != FIELDS.length || Arrays.asList(f).contains("")) {
            notice(s, "Fill in every field of the card.");
        } else if (!Arrays.asList(NETWORKS).contains(f[0].toLowerCase())) {
            notice(s, "Unknown network: " + f[0] + ".");
        } else if (card == null) {
            notice(s, "Card refused: wrong serial or PIN, or already used.");
        } else {
            cards.remove(card);
            c.gold += card.value / 100;
            w.chars.inventory(s, 4, c.potions);
            notice(s, "Card accepted: +" + card.value / 100 + " gems.");
        }
    }
}
