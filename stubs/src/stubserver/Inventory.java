// A plain stand-in for the game's server: a character's worn equipment and chest. Wearing an item
// (what was worn in that slot goes back to the bag), the lines of a worn item, throwing away and
// selling, moving things to and from the chest.
package stubserver;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.List;
import java.util.Map;

final class Inventory implements World.Area {
    /** The slot of each type (the client's MainTemplateItem.mItem_Rotate_Tem_Equip); -1 a ring, slot 3 or 9. */
    static final int[] SLOT = {1, 7, 6, 2, -1, 4, 8, 10, 0, 0, 0, 0, 5};
    static final int MAX_CHEST = 42;
    final World w;

    Inventory(World w) {
        this.w = w;
        w.on(this, Cmd.USE_ITEM, Cmd.ITEM_MORE_INFO, Cmd.DEL_ITEM, Cmd.UPDATE_CHAR_CHEST);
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
            case Cmd.ITEM_MORE_INFO: { // byte 0, byte slot: the lines of a worn item, but its gem holes
                int type = in.readByte(), slot = in.readByte();
                Equip e = type == 0 && slot >= 0 && slot < Char.SLOTS ? c.worn[slot] : null;
                if (e != null) {
                    List<int[]> l = e.infos.stream().filter(i -> i[0] != Equip.HOLE).toList();
                    Out o = new Out().b(l.size());
                    l.forEach(i -> o.b(i[0]).i(i[1]));
                    s.send(Cmd.ITEM_MORE_INFO, o);
                }
                break;
            }
            case Cmd.DEL_ITEM:
                drop(s, in.readByte(), in.readShort(), in.readByte() == 1);
                break;
            default: // UPDATE_CHAR_CHEST
                chest(s, in.readByte(), in.readShort(), in.readByte(), in.readShort());
        }
    }

    /** USE_ITEM: the item goes into slot (the one its type names; a ring's left or right), what was there to the bag. */
    void wear(Session s, int id, int slot) {
        Char c = s.ch;
        Equip e = Equip.of(c, id);
        int want = e == null || e.typeOnly >= SLOT.length ? -2 : SLOT[e.typeOnly];
        if (want == -2 || (want == -1 ? slot != 3 && slot != 9 : slot != want)) {
            return;
        }
        if (e.clazz < 4 && e.clazz != c.clazz) {
            TopUp.notice(s, e.name + " is not for your class.");
            return;
        }
        c.equips.remove(e);
        if (c.worn[slot] != null) {
            c.equips.add(c.worn[slot]);
        }
        c.worn[slot] = e;
        c.wear[slot] = (byte) e.image; // the look of the part
        for (int i = 0; i < c.bonus.length; i++) {
            c.bonus[i] = (short) c.gear(23 + i); // options 23-26 add strength, agility, vitality, spirit
        }
        c.hp = Math.min(c.hp, c.maxHp());
        c.mp = Math.min(c.mp, c.maxMp());
        // the new look for everyone on the map; the bag and the stats for the owner
        s.send(Cmd.CHAR_WEARING, w.chars.wearing(c));
        for (Session o : w.maps.others(s, c.map)) {
            o.send(Cmd.CHAR_WEARING, w.chars.wearing(c));
        }
        s.send(Cmd.CHAR_INVENTORY, Equip.bag(c));
        w.chars.mainInfo(s);
    }

    /** DEL_ITEM: thrown away (a whole stack), or sold (one of a stack) for the 1 coin the client shows. */
    void drop(Session s, int cat, int id, boolean sell) {
        Char c = s.ch;
        Equip e = cat == 3 ? Equip.of(c, id) : null;
        Map<Integer, Integer> m = cat == 4 || cat == 7 ? stack(c, false, cat) : null;
        if (e == null && (m == null || !m.containsKey(id))) {
            return;
        }
        if (e != null) {
            c.equips.remove(e);
        } else {
            take(m, id, sell ? 1 : m.get(id));
        }
        c.coin += sell ? 1 : 0;
        entry(s, false, cat, id);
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
            TopUp.notice(s, in ? "The chest is full." : "Your bag is full.");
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
                TopUp.notice(s, "You have only " + from.getOrDefault(id, 0) + ".");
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
        return chest ? c.chest : c.equips;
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
            if (e.id == id) {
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
        for (List<Equip> l : List.of(c.equips, c.chest, java.util.Arrays.asList(c.worn))) {
            for (Equip e : l) {
                id = e != null ? Math.max(id, e.id) : id;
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
                l.forEach(e -> e.write(o));
            } else {
                find(l, id).write(o);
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
}
