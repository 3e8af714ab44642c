// A plain stand-in for the game's server: trades between two players (BUY_SELL), which move potions,
// materials and coins between characters. The stand-in's own other player puts coins against what
// it is offered, and locks and confirms with the asker.
package stubserver;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class Trade implements World.Area {
    /** One trade: per side its character, what it offers ({cat, id}), its coins, lock and confirmation. */
    static final class Deal {
        final Char[] side;
        final List<List<int[]>> items = List.of(new ArrayList<>(), new ArrayList<>());
        final int[] coin = new int[2];
        final boolean[] locked = new boolean[2], done = new boolean[2];

        Deal(Char a, Char b) {
            side = new Char[]{a, b};
        }
    }

    final World w;
    final Map<Char, Deal> deals = new HashMap<>();

    Trade(World w) {
        this.w = w;
        w.on(this, Cmd.BUY_SELL);
    }

    @Override
    public void handle(Session s, byte cmd, DataInputStream in) throws IOException {
        if (s.ch != null) { // byte sub, UTF name, byte cat, short id, int coins
            deal(s.ch, in.readByte(), in.readUTF(), in.readByte(), in.readShort(), in.readInt());
        }
    }

    /** 0 asks o to trade, 1 accepts; in a trade: 2 puts an item in, 3 takes it back, 4 locks, 5 confirms, 6 cancels, 7 coins, 9 chat. */
    void deal(Char c, int sub, String name, int cat, int id, int coins) {
        Social so = w.social;
        Deal d = deals.get(c);
        if (sub <= 1) {
            Char o = so.named(name);
            if (o == null || o == c) {
                so.info(c, name + " is not here.");
            } else if (d != null || deals.containsKey(o)) {
                so.info(c, "A trade is going on.");
            } else if (sub == 0) {
                so.ask(so.sessionOf(c), Social.TRADE, o);
            } else if (so.accepted(so.sessionOf(c), Social.TRADE, o)) {
                d = new Deal(o, c);
                deals.put(o, d);
                deals.put(c, d);
                so.tell(o, Cmd.BUY_SELL, new Out().b(1).u(c.name));
                so.tell(c, Cmd.BUY_SELL, new Out().b(1).u(o.name));
            }
            return;
        }
        if (d == null) {
            return;
        }
        int me = d.side[0] == c ? 0 : 1;
        Char o = d.side[1 - me];
        boolean bot = so.isOther(o);
        Map<Integer, Integer> bag = bag(c, cat);
        if ((sub == 2 || sub == 3) && !d.locked[me] && bag != null && bag.containsKey(id)) {
            d.items.get(me).removeIf(it -> it[0] == cat && it[1] == id);
            if (sub == 2) {
                d.items.get(me).add(new int[]{cat, id});
            }
            // the other side's grid: page 1, category, id, count (and count again for potions and materials)
            so.tell(o, Cmd.BUY_SELL, new Out().b(sub).b(1).b(cat).s(id).s(bag.get(id)).s(bag.get(id)));
            if (bot) { // the other player puts the offer's worth in coins against it
                d.coin[1 - me] = 0;
                for (int[] it : d.items.get(me)) {
                    d.coin[1 - me] += price(it[0], it[1]) * bag(c, it[0]).get(it[1]);
                }
                so.tell(c, Cmd.BUY_SELL, new Out().b(7).i(d.coin[1 - me]));
            }
        } else if (sub == 4) {
            d.locked[me] = true;
            if (bot) {
                d.locked[1 - me] = true;
            }
            // the other side learns of the lock: 0 its partner locked, 2 both did
            so.tell(o, Cmd.BUY_SELL, new Out().b(4).b(d.locked[1 - me] ? 2 : 0));
            if (d.locked[1 - me]) {
                so.tell(c, Cmd.BUY_SELL, new Out().b(4).b(2));
            }
        } else if (sub == 5 && d.locked[0] && d.locked[1]) {
            d.done[me] = true;
            if (bot || d.done[1 - me]) {
                complete(d);
            } else { // 0: wait for the partner; 1: the partner agreed
                so.tell(c, Cmd.BUY_SELL, new Out().b(5).b(0));
                so.tell(o, Cmd.BUY_SELL, new Out().b(5).b(1));
            }
        } else if (sub == 6) {
            end(d, new Out().b(6));
        } else if (sub == 7 && !d.locked[me]) {
            if (coins < 0 || coins > c.coin) {
                so.info(c, "You do not have " + coins + " coins.");
            } else {
                d.coin[me] = coins;
                so.tell(o, Cmd.BUY_SELL, new Out().b(7).i(coins));
            }
        } else if (sub == 9) {
            so.tell(o, Cmd.BUY_SELL, new Out().b(9).u(name));
        }
    }

    /** Both confirmed: the offers change hands, unless nothing is offered or a side no longer has its offer. */
    void complete(Deal d) {
        String why = d.items.get(0).isEmpty() && d.items.get(1).isEmpty() && d.coin[0] == 0 && d.coin[1] == 0 ? "Nothing to trade."
                : d.side[0].coin < d.coin[0] || d.side[1].coin < d.coin[1] ? "Not enough coins." : null;
        for (int i = 0; i < 2 && why == null; i++) {
            for (int[] it : d.items.get(i)) {
                why = bag(d.side[i], it[0]).containsKey(it[1]) ? why : "An item is gone.";
            }
        }
        if (why != null) {
            for (Char m : d.side) {
                w.social.info(m, why);
            }
            end(d, new Out().b(6));
            return;
        }
        for (int i = 0; i < 2; i++) {
            Char from = d.side[i], to = d.side[1 - i];
            for (int[] it : d.items.get(i)) {
                move(from, to, it[0], it[1], bag(from, it[0]).get(it[1]));
            }
            from.coin -= d.coin[i];
            to.coin += d.coin[i];
        }
        end(d, new Out().b(5).b(2));
        for (Char m : d.side) {
            sendBags(m);
        }
    }

    void end(Deal d, Out o) {
        for (Char m : d.side) {
            deals.remove(m);
            w.social.tell(m, Cmd.BUY_SELL, o);
        }
    }

    /** A character's potions (cat 4) or materials (cat 7) by id, else null. */
    static Map<Integer, Integer> bag(Char c, int cat) {
        return cat == 4 ? c.potions : cat == 7 ? c.materials : null;
    }

    static int price(int cat, int id) {
        return (int) (cat == 4 ? Templates.potion(id).price() : Templates.MATERIALS[id].price());
    }

    static void move(Char from, Char to, int cat, int id, int n) {
        Map<Integer, Integer> b = bag(from, cat);
        if (b.merge(id, -n, Integer::sum) <= 0) {
            b.remove(id);
        }
        bag(to, cat).merge(id, n, Integer::sum);
    }

    /** The character's potions, materials and coins to its client. */
    void sendBags(Char c) {
        Session s = w.social.sessionOf(c);
        if (s != null) {
            w.chars.inventory(s, 4, c.potions);
            w.chars.inventory(s, 7, c.materials);
        }
    }
}
