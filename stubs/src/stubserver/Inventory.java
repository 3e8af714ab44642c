// A plain stand-in for the game's server: a character's equipment and chest. Wearing an item (what
// was worn in that slot goes back to the bag), the options of a worn item, throwing away and
// selling, moving things to and from the chest, and using a material.
package stubserver;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

final class Inventory implements World.Area {
    /**
     * An equipment kind: name, type (the client's type_Only_Item, which names the slot), icon, look
     * (wear id), level needed, name colour, price, options {option id, value}.
     */
    record Kind(String name, int type, int image, int wear, int lv, int color, long price, int[][] opts) {
    }

    /** One piece of equipment of a character; the client sends its id as a byte. */
    record Equip(int id, Kind k) {
    }

    /** The slot of each type (the client's MainTemplateItem.mItem_Rotate_Tem_Equip); -1 a ring, slot 3 or 9. */
    static final int[] SLOT = {1, 7, 6, 2, -1, 4, 8, 10, 0, 0, 0, 0, 5};
    static final Kind[] KINDS = {
        new Kind("Leather armour", 8, 0, 2, 1, 1, 40, new int[][]{{2, 8}, {7, 40}}),
        new Kind("Cloth hat", 3, 1, 1, 1, 0, 20, new int[][]{{2, 3}, {8, 10}}),
        new Kind("Copper ring", 4, 2, 0, 1, 2, 60, new int[][]{{5, 20}, {23, 1}}),
        new Kind("Iron sword", 5, 3, 2, 1, 0, 50, new int[][]{{0, 12}}),
        new Kind("Knight helm", 3, 4, 2, 3, 2, 120, new int[][]{{2, 10}, {7, 30}})};
    /** The material that can be used: it gives a potential point. */
    static final int SCROLL = 2;
    static final int MAX_CHEST = 42;
    final World w;

    Inventory(World w) {
        this.w = w;
        w.on(this, Cmd.USE_ITEM, Cmd.ITEM_MORE_INFO, Cmd.DEL_ITEM, Cmd.UPDATE_CHAR_CHEST, Cmd.USE_MATERIAL);
    }

    /** What a new character carries: armour, a hat, a ring and two scrolls. */
    static void seed(Char c) {
        for (int k = 0; k < 3; k++) {
            c.bag.add(new Equip(k + 1, KINDS[k]));
        }
        c.materials.put(SCROLL, 2);
    }

    @Override
    public void handle(Session s, byte cmd, DataInputStream in) throws IOException {
        Char c = s.ch;
        if (c == null || !s.inMap) {
            return;
        }
        switch (cmd) {
            case Cmd.USE_ITEM:
                wear(s, in.readByte(), in.readByte());
                break;
            case Cmd.ITEM_MORE_INFO: { // byte 0, byte slot: the options of a worn item
                int type = in.readByte(), slot = in.readByte();
                Equip e = type == 0 && slot >= 0 && slot < Char.SLOTS ? c.worn[slot] : null;
                if (e != null) {
                    s.send(Cmd.ITEM_MORE_INFO, opts(new Out(), e.k().opts()));
                }
                break;
            }
            case Cmd.DEL_ITEM:
                drop(s, in.readByte(), in.readShort(), in.readByte() == 1);
                break;
            case Cmd.UPDATE_CHAR_CHEST:
                chest(s, in.readByte(), in.readShort(), in.readByte(), in.readShort());
                break;
            default: { // USE_MATERIAL: short material id
                int id = in.readShort();
                if (!c.materials.containsKey(id)) {
                    return;
                }
                if (id != SCROLL) {
                    tell(s, Templates.MATERIALS[id].name() + " cannot be used.");
                    return;
                }
                take(c.materials, id, 1);
                c.potential++;
                entry(s, false, 7, id);
                w.chars.mainInfo(s);
            }
        }
    }

    /** USE_ITEM: the item goes into slot (the one its type names; a ring's left or right), what was there to the bag. */
    void wear(Session s, int id, int slot) {
        Char c = s.ch;
        Equip e = find(c.bag, id);
        int want = e == null || e.k().type() >= SLOT.length ? -2 : SLOT[e.k().type()];
        if (want == -2 || (want == -1 ? slot != 3 && slot != 9 : slot != want)) {
            return;
        }
        if (c.lv < e.k().lv()) {
            tell(s, e.k().name() + " needs level " + e.k().lv() + ".");
            return;
        }
        c.bag.remove(e);
        if (c.worn[slot] != null) {
            c.bag.add(c.worn[slot]);
        }
        c.worn[slot] = e;
        c.wear[slot] = (byte) e.k().wear();
        for (int i = 0; i < c.bonus.length; i++) {
            c.bonus[i] = (short) c.gear(23 + i); // options 23-26 add strength, agility, intelligence, vitality
        }
        c.hp = Math.min(c.hp, c.maxHp());
        c.mp = Math.min(c.mp, c.maxMp());
        // the new look for everyone on the map; the bag and the stats for the owner
        s.send(Cmd.CHAR_WEARING, w.chars.wearing(c));
        for (Session o : w.maps.others(s, c.map)) {
            o.send(Cmd.CHAR_WEARING, w.chars.wearing(c));
        }
        send(s, false, 0, 3, 0);
        w.chars.mainInfo(s);
    }

    /** DEL_ITEM: thrown away (a whole stack), or sold (one of a stack) for the price the client shows. */
    void drop(Session s, int cat, int id, boolean sell) {
        Char c = s.ch;
        Equip e = cat == 3 ? find(c.bag, id) : null;
        Map<Integer, Integer> m = cat == 4 || cat == 7 ? stack(c, false, cat) : null;
        if (e == null && (m == null || !m.containsKey(id))) {
            return;
        }
        if (e != null) {
            c.bag.remove(e);
        } else {
            take(m, id, sell ? 1 : m.get(id));
        }
        if (sell) {
            c.coin += e != null ? sellPrice(e.k()) : 1;
        }
        entry(s, false, cat, id);
    }

    /** TabShopNew's sale price at the rates ITEM_TEMPLATE sends (item 5, per 10 levels, per colour 10%): white 1, blue 3. */
    static long sellPrice(Kind k) {
        return k.color() == 0 ? 1 : k.color() == 1 ? 3 : Math.min(30000, (k.lv() / 10 + 1) * 5 * (k.color() * 10 + 100) / 100);
    }

    /** UPDATE_CHAR_CHEST: type -1 asks for the chest; 1 puts n of an item in, 0 takes n out. */
    void chest(Session s, int type, int id, int cat, int n) {
        Char c = s.ch;
        if (type == -1) {
            for (int k : new int[]{3, 4, 7}) {
                send(s, true, 0, k, 0);
            }
            return;
        }
        boolean in = type == 1;
        if (full(c, in)) {
            tell(s, in ? "The chest is full." : "Your bag is full.");
            return;
        }
        if (cat == 3) {
            Equip e = find(equips(c, !in), id);
            if (e == null) {
                return;
            }
            equips(c, !in).remove(e);
            equips(c, in).add(e);
        } else if (cat == 4 || cat == 7) {
            Map<Integer, Integer> from = stack(c, !in, cat);
            if (n < 1 || n > from.getOrDefault(id, 0)) {
                tell(s, "You have only " + from.getOrDefault(id, 0) + ".");
                return;
            }
            take(from, id, n);
            stack(c, in, cat).merge(id, n, Integer::sum);
        } else {
            return;
        }
        entry(s, false, cat, id);
        entry(s, true, cat, id);
    }

    static List<Equip> equips(Char c, boolean chest) {
        return chest ? c.chest : c.bag;
    }

    static Map<Integer, Integer> stack(Char c, boolean chest, int cat) {
        return cat == 4 ? (chest ? c.chestPotions : c.potions) : (chest ? c.chestMaterials : c.materials);
    }

    /** Whether the bag (Chars.MAX_INVEN places) or the chest has no free place. */
    static boolean full(Char c, boolean chest) {
        int used = equips(c, chest).size() + stack(c, chest, 4).size() + stack(c, chest, 7).size();
        return used >= (chest ? MAX_CHEST : Chars.MAX_INVEN);
    }

    static Equip find(List<Equip> l, int id) {
        for (Equip e : l) {
            if (e.id() == id) {
                return e;
            }
        }
        return null;
    }

    static void take(Map<Integer, Integer> m, int id, int n) {
        if (m.merge(id, -n, Integer::sum) <= 0) {
            m.remove(id);
        }
    }

    /** An id no equipment of c has. */
    static int nextId(Char c) {
        int id = 0;
        for (List<Equip> l : List.of(c.bag, c.chest, Arrays.asList(c.worn))) {
            for (Equip e : l) {
                id = e != null ? Math.max(id, e.id()) : id;
            }
        }
        return id + 1;
    }

    /** One entry of the bag or the chest as it is now: replaced, or gone. */
    void entry(Session s, boolean chest, int cat, int id) {
        Char c = s.ch;
        boolean there = cat == 3 ? find(equips(c, chest), id) != null : stack(c, chest, cat).containsKey(id);
        send(s, chest, there ? 1 : 2, cat, id);
    }

    /**
     * CHAR_INVENTORY (with the coins) or UPDATE_CHAR_CHEST (with its size): op 0 the whole category
     * cat, 1 entry id, 2 entry id removed (update_InVen_Or_Chest's order).
     */
    void send(Session s, boolean chest, int op, int cat, int id) {
        Char c = s.ch;
        Out o = chest ? new Out().b(MAX_CHEST).b(op).b(cat) : new Out().b(op).b(cat).l(c.coin).i(c.gold);
        o.b(cat);
        if (op == 2) {
            o.s(id);
        } else if (cat == 3) {
            List<Equip> l = equips(c, chest);
            if (op == 0) {
                o.b(l.size());
                l.forEach(e -> equip(o, e));
            } else {
                equip(o, find(l, id));
            }
        } else {
            Map<Integer, Integer> m = stack(c, chest, cat);
            if (op == 0) {
                o.b(m.size());
                m.forEach((k, n) -> o.s(k).s(n).b(1).b(1));
            } else {
                o.s(id).s(m.get(id)).b(1).b(1);
            }
        }
        s.send(chest ? Cmd.UPDATE_CHAR_CHEST : Cmd.CHAR_INVENTORY, o);
    }

    /** An equipment record: name, class (4 any), id, type, icon, tier, level, colour, 2 flags, options, no cooldown/upgrade/limit, sellable. */
    static void equip(Out o, Equip e) {
        Kind k = e.k();
        o.u(k.name()).b(4).s(e.id()).b(k.type()).s(k.image()).b(0).s(k.lv()).b(k.color()).b(1).b(1);
        opts(o, k.opts()).i(0).b(0).b(0).b(1);
    }

    static Out opts(Out o, int[][] opts) {
        o.b(opts.length);
        for (int[] p : opts) {
            o.b(p[0]).i(p[1]);
        }
        return o;
    }

    /** The client's OK dialog with a text of the stand-in's (INFO_FROM_SERVER: title, no content, action 0). */
    static void tell(Session s, String text) {
        s.send(Cmd.INFO_FROM_SERVER, new Out().u(text).u("").b(0));
    }
}
