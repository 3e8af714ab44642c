// A plain stand-in for the game's server: an equipment item in a character's bag, and the bag's
// CHAR_INVENTORY messages (equipment, materials, potions) in update_InVen_Or_Chest's order.
package stubserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class Equip {
    /** Option id of a gem hole: its value is the gem's material id, -1 while empty. */
    static final int HOLE = 255;
    final int id, image, typeOnly, clazz;
    final String name;
    int tier;
    /** {option id, value} lines, gem holes included. */
    final List<int[]> infos = new ArrayList<>();

    Equip(int id, String name, int image, int typeOnly, int clazz, int... optionValues) {
        this.id = id;
        this.name = name;
        this.image = image;
        this.typeOnly = typeOnly;
        this.clazz = clazz;
        for (int i = 0; i < optionValues.length; i += 2) {
            infos.add(new int[]{optionValues[i], optionValues[i + 1]});
        }
    }

    /** One item: name, class, id, kind, image, tier, level, colour, can sell, can trade, lines, time, price type, no limit, can sell (the one the client keeps). */
    Out write(Out o) {
        o.u(name).b(clazz).s(id).b(typeOnly).s(image).b(tier).s(1).b(0).b(1).b(1).b(infos.size());
        for (int[] in : infos) {
            o.b(in[0]).i(in[1]);
        }
        return o.i(0).b(0).b(0).b(1);
    }

    static Equip of(Char c, int id) {
        for (Equip e : c.equips) {
            if (e.id == id) {
                return e;
            }
        }
        return null;
    }

    /** Header of a bag update: op (0 whole category, 1 one entry, 2 removal), category, coin, gold. */
    static Out head(Char c, int op, int cat) {
        return new Out().b(op).b(cat).l(c.coin).i(c.gold);
    }

    /** The whole equipment category. */
    static Out bag(Char c) {
        Out o = head(c, 0, 3).b(3).b(c.equips.size());
        for (Equip e : c.equips) {
            e.write(o);
        }
        return o;
    }

    /** One equipment changed. */
    static void send(Session s, Equip e) {
        s.send(Cmd.CHAR_INVENTORY, e.write(head(s.ch, 1, 3).b(3)));
    }

    /** A stack (4 potion, 7 material) now holds what the character has: changed, or removed at 0. */
    static void stack(Session s, int cat, int id) {
        Map<Integer, Integer> m = cat == 4 ? s.ch.potions : s.ch.materials;
        int n = m.getOrDefault(id, 0);
        s.send(Cmd.CHAR_INVENTORY, n > 0 ? head(s.ch, 1, cat).b(cat).s(id).s(n).b(1).b(1) : head(s.ch, 2, cat).b(cat).s(id));
    }

    /** Adds n (negative: takes) of a stack and tells the client. */
    static void add(Session s, int cat, int id, int n) {
        Map<Integer, Integer> m = cat == 4 ? s.ch.potions : s.ch.materials;
        if (m.merge(id, n, Integer::sum) <= 0) {
            m.remove(id);
        }
        stack(s, cat, id);
    }
}
