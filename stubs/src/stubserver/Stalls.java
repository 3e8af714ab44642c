// A plain stand-in for the game's server: the stalls players set out (MUA_BAN). The slogan shows over
// the seller to everyone in its map and area; others look at the goods and buy them, which moves the
// goods and coins (Trade's bags). When a player opens a stall, the stand-in's own other player sets
// out one of its own.
package stubserver;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class Stalls implements World.Area {
    /** A stall: its name and goods {cat, id, price of the lot, count}. */
    record Stall(String name, List<int[]> goods) {
    }

    final World w;
    final Map<Char, Stall> stalls = new HashMap<>();

    Stalls(World w) {
        this.w = w;
        w.on(this, Cmd.MUA_BAN);
    }

    @Override
    public void handle(Session s, byte cmd, DataInputStream in) throws IOException {
        if (s.ch == null || !s.inMap) {
            return;
        }
        int sub = in.readByte();
        List<int[]> goods = new ArrayList<>(); // the goods {id, price, count, cat}, slogan, seller, item, cat
        for (int n = in.readByte(); n > 0; n--) {
            int id = in.readShort(), price = in.readInt(), count = in.readShort();
            goods.add(new int[]{in.readByte(), id, price, count});
        }
        stall(s, sub, goods, in.readUTF(), in.readShort(), in.readShort(), in.readByte());
    }

    /** 0 opens s's stall, 2 buys an item from seller's, 3 looks at seller's, 4 closes s's. */
    void stall(Session s, int sub, List<int[]> goods, String slogan, int seller, int item, int cat) {
        Char c = s.ch, o = null;
        for (Char k : stalls.keySet()) {
            o = k.id == seller ? k : o;
        }
        Stall st = stalls.get(o);
        if (sub == 0) {
            goods.removeIf(g -> Trade.bag(c, g[0]) == null || Trade.bag(c, g[0]).getOrDefault(g[1], 0) < g[3] || g[3] <= 0 || g[2] < 0);
            if (goods.isEmpty()) {
                w.social.info(c, "Nothing to sell.");
                return;
            }
            open(c, slogan.isEmpty() ? c.name : slogan, goods);
            Char b = w.wanderer.s.ch;
            if (!stalls.containsKey(b) && b.map == c.map) { // the other player sets out what it has, at the templates' prices
                List<int[]> own = new ArrayList<>();
                b.potions.forEach((id, n) -> own.add(new int[]{4, id, Trade.price(4, id) * n, n}));
                b.materials.forEach((id, n) -> own.add(new int[]{7, id, Trade.price(7, id) * n, n}));
                open(b, "Cheap goods", own);
            }
        } else if (sub == 4) {
            if (stalls.containsKey(c)) {
                close(c);
            }
        } else if (st == null) {
            w.social.info(c, "No stall there.");
        } else if (sub == 3) {
            s.send(Cmd.NPC_INFO, goods(o, st));
        } else if (sub == 2) {
            int[] g = null;
            for (int[] k : st.goods) {
                g = k[0] == cat && k[1] == item ? k : g;
            }
            if (g == null || Trade.bag(o, cat).getOrDefault(item, 0) < g[3]) {
                w.social.info(c, "Sold out.");
            } else if (c.coin < g[2]) {
                w.social.info(c, "Not enough coins.");
            } else {
                Trade.move(o, c, cat, item, g[3]);
                c.coin -= g[2];
                o.coin += g[2];
                st.goods.remove(g);
                w.trade.sendBags(c);
                w.trade.sendBags(o);
                w.social.info(o, c.name + " bought from your stall.");
                if (st.goods.isEmpty()) {
                    close(o);
                } else {
                    s.send(Cmd.NPC_INFO, goods(o, st));
                }
            }
        }
    }

    /** MUA_BAN 1: c's stall sign, to c and everyone in its map and area. */
    void open(Char c, String name, List<int[]> goods) {
        stalls.put(c, new Stall(name, goods));
        w.maps.toArea(w.social.sessionOf(c), Cmd.MUA_BAN, new Out().b(1).s(c.id).u(name));
    }

    /** MUA_BAN 2: the stall is gone. */
    void close(Char c) {
        stalls.remove(c);
        w.maps.toArea(w.social.sessionOf(c), Cmd.MUA_BAN, new Out().b(2).s(c.id));
    }

    /** NPC_INFO 17: a stall's goods as another player's shop, then the seller's id. */
    Out goods(Char o, Stall st) {
        Out r = new Out().u(st.name()).b(17).s(st.goods().size());
        for (int[] g : st.goods()) {
            r.b(g[0]).s(g[1]).s(g[3]);
            if (g[0] == 7) {
                r.b(1).b(1); // can sell, can trade
            }
            r.l(g[2]);
        }
        return r.s(o.id);
    }

}
