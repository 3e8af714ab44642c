// A plain stand-in for the game's server: the Smith and his work. His menu (DYNAMIC_MENU) opens the
// client's tabs (NPC_INFO) for upgrading an item with materials and coin (REBUILD_ITEM), setting,
// joining and drilling gems (KHAM_NGOC), combining materials (HOP_RAC) and moving an upgrade to
// another item (REPLACE_PLUS_ITEM), the wing tab for making and upgrading wings (REBUILD_WING),
// and the lottery (Luck).
// Chances are drawn from a seeded random, so a run repeats.
package stubserver;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Random;

final class Crafts implements World.Area {
    /** The Smith's NPC id; the client's typeMaterial of a gem and of a drill charm. */
    static final int SMITH = 3, GEM = 49, CHARM = 13;
    static final int MAX_TIER = 15, HOLES = 3, JOIN = 5;
    static final String[] MENU = {"Upgrade", "Set gems", "Join gems", "Drill a hole", "Combine materials",
        "Move an upgrade", "Wings", "Lottery"};
    /** The client tab (NPC_INFO shop type) each menu entry opens; -1 the lottery, -2 the wings. */
    static final int[] TABS = {5, 14, 15, 16, 18, 9, -2, -1};
    /** A wing's kind (type_Only_Item) and what making one takes: {material, count}..., coin. */
    static final int WING = 7, WING_COIN = 300;
    static final int[][] WING_MAKE = {{0, 3}, {1, 1}};
    /** The upgrade materials, in the order the upgrade table counts them, then the luck stone's place. */
    static final int[] UPGRADE = {0, 1, 2, 3, 8};
    /** Material -> what JOIN of it become (combining and joining gems). */
    static final int[][] NEXT = {{0, 1}, {1, 2}, {2, 3}, {4, 5}};
    final World w;
    final Random rnd = new Random(1);

    Crafts(World w) {
        this.w = w;
        w.on(this, Cmd.NPC_INFO, Cmd.DYNAMIC_MENU, Cmd.REBUILD_ITEM, Cmd.KHAM_NGOC, Cmd.HOP_RAC, Cmd.REPLACE_PLUS_ITEM, Cmd.REBUILD_WING);
        // demo's character carries a sword with a gem hole, an armour, materials, gems, a charm, boxes and 50 gems
        Char c = w.accounts.byUser.get("demo").chars.get(0);
        c.gold = 50;
        c.equips.add(new Equip(1, "Iron sword", 1, 5, 0, 0, 10, Equip.HOLE, -1));
        c.equips.add(new Equip(2, "Leather armour", 2, 8, 4, 2, 8));
        for (int[] m : new int[][]{{0, 12}, {4, 6}, {6, 1}, {Luck.BOX, 2}}) {
            c.materials.put(m[0], m[1]);
        }
    }

    static int price(int tier) {
        return 50 * (tier + 1);
    }

    static int chance(int tier) {
        return Math.max(10, 100 - 25 * tier);
    }

    /** How many of each UPGRADE material the step from tier needs. */
    static byte[] need(int tier) {
        return new byte[]{(byte) (1 + tier / 2), (byte) (tier >= 2 ? 1 : 0), (byte) (tier >= 4 ? 1 : 0), (byte) (tier >= 6 ? 1 : 0)};
    }

    /** The same as {material, count} pairs. */
    static int[][] upgradeNeed(int tier) {
        byte[] n = need(tier);
        return java.util.stream.IntStream.range(0, n.length).filter(i -> n[i] > 0).mapToObj(i -> new int[]{UPGRADE[i], n[i]}).toArray(int[][]::new);
    }

    /** NAME_SERVER's upgrade part: the materials, then per tier {level, coin, gems, counts}. */
    static void upgradeTable(Out o) {
        o.b(UPGRADE.length);
        for (int id : UPGRADE) { // the client draws the luck stone (typeMaterial 11) in the 5th place
            o.s(id);
        }
        o.b(MAX_TIER);
        for (int t = 0; t < MAX_TIER; t++) {
            o.b(t + 1).i(price(t)).s(0).raw(need(t));
        }
    }

    static int kind(int material) {
        return material >= 0 && material < Templates.MATERIALS.length ? Templates.MATERIALS[material].type() : -1;
    }

    static String name(int material) {
        return Templates.MATERIALS[material].name();
    }

    static int next(int material) {
        for (int[] n : NEXT) {
            if (n[0] == material) {
                return n[1];
            }
        }
        return -1;
    }

    @Override
    public void handle(Session s, byte cmd, DataInputStream in) throws IOException {
        if (s.ch == null) {
            return;
        }
        switch (cmd) {
            case Cmd.NPC_INFO:
                if (in.readByte() == SMITH) {
                    Out o = new Out().s(SMITH).b(0).b(MENU.length);
                    for (String m : MENU) {
                        o.u(m);
                    }
                    s.send(Cmd.DYNAMIC_MENU, o.u("Smith"));
                }
                break;
            case Cmd.DYNAMIC_MENU: {
                int npc = in.readShort(), menu = in.readByte(), pick = in.readByte();
                if (npc == SMITH && menu == 0 && pick >= 0 && pick < TABS.length) {
                    if (TABS[pick] == -1) {
                        w.luck.rewards(s);
                    } else if (TABS[pick] == -2) {
                        s.wing = -1;
                        s.send(Cmd.REBUILD_WING, wingRecipe(null));
                        s.send(Cmd.REBUILD_WING, new Out().b(1).u(MENU[pick]));
                    } else {
                        s.send(Cmd.NPC_INFO, new Out().u(MENU[pick]).b(TABS[pick]).s(0));
                    }
                }
                break;
            }
            case Cmd.REBUILD_ITEM:
                upgrade(s, in.readByte(), in.readShort(), in.readByte());
                break;
            case Cmd.KHAM_NGOC:
                gems(s, in.readByte(), in.readShort(), new int[]{in.readShort(), in.readShort(), in.readShort()});
                break;
            case Cmd.REPLACE_PLUS_ITEM:
                move(s, in.readByte(), in.readShort());
                break;
            case Cmd.REBUILD_WING:
                wing(s, in.readByte(), in.readByte(), in.readShort());
                break;
            default: { // HOP_RAC: 0 put a material in, 1 take it out, 2 combine (then id, category)
                int mode = in.readByte(), id = in.available() > 0 ? in.readShort() : -1;
                int have = s.ch.materials.getOrDefault(id, 0), next = next(id);
                if (mode == 0) {
                    s.send(Cmd.HOP_RAC, new Out().b(0).b(next < 0 ? 0 : Math.min(have, JOIN)).s(id));
                } else if (mode == 1) {
                    s.send(Cmd.HOP_RAC, new Out().b(1));
                } else if (mode == 2) {
                    Out o = new Out().b(2);
                    join(s, id, o);
                    s.send(Cmd.HOP_RAC, o.s(next < 0 ? id : next).b(7));
                }
            }
        }
    }

    /** JOIN of a material become one of the next; o gets the result (3 done, 4 refused) and its text. */
    void join(Session s, int id, Out o) {
        int next = next(id), have = s.ch.materials.getOrDefault(id, 0);
        if (next < 0 || have < JOIN) {
            o.b(4).u(next < 0 ? "This cannot be combined." : JOIN + " " + name(id) + " are needed.");
            return;
        }
        Equip.add(s, 7, id, -JOIN);
        Equip.add(s, 7, next, 1);
        o.b(3).u(JOIN + " " + name(id) + " became 1 " + name(next) + ".");
    }

    /** REBUILD_ITEM: 0 puts an item in the slot, 1 takes it out, 2 upgrades it (paying coin). */
    void upgrade(Session s, int mode, int id, int cat) {
        Char c = s.ch;
        Equip e = Equip.of(c, mode == 0 ? id : s.upgradeItem);
        if (mode == 0 && cat == 3 && e != null) {
            s.upgradeItem = id;
            s.send(Cmd.REBUILD_ITEM, new Out().b(0).s(id).b(3).u("Success chance: " + chance(e.tier) + "%"));
        } else if (mode == 1) {
            s.upgradeItem = -1;
            s.send(Cmd.REBUILD_ITEM, new Out().b(1).b(3).u(""));
        } else if (mode == 2) {
            String err = e == null ? "Put an item in first." : e.tier >= MAX_TIER ? e.name + " cannot go higher."
                    : lacking(c, upgradeNeed(e.tier), price(e.tier));
            if (err != null) {
                s.send(Cmd.REBUILD_ITEM, new Out().b(3).u(err));
                return;
            }
            pay(s, upgradeNeed(e.tier), price(e.tier));
            boolean ok = rnd.nextInt(100) < chance(e.tier);
            if (ok) {
                e.tier++;
                for (int[] in : e.infos) {
                    in[1] += in[0] == Equip.HOLE ? 0 : in[1] / 10 + 1;
                }
            }
            Equip.send(s, e);
            s.send(Cmd.REBUILD_ITEM, new Out().b(2).b(ok ? 3 : 4).u(ok ? e.name + " is now +" + e.tier + "." : "The upgrade failed. The materials are lost."));
            s.send(Cmd.REBUILD_ITEM, new Out().b(0).s(e.id).b(3).u("Success chance: " + chance(e.tier) + "%"));
        }
    }

    /** KHAM_NGOC: 0 sets the gems put in (up to three) in an item's empty holes, 1 joins JOIN gems, 2 drills a hole with a charm. */
    void gems(Session s, int type, int id, int[] put) {
        Char c = s.ch;
        if (type == 1) {
            Out o = new Out();
            join(s, id, o);
            s.send(Cmd.KHAM_NGOC, o.s(next(id) < 0 ? id : next(id)).b(7));
            return;
        }
        Equip e = Equip.of(c, id);
        int empty = 0, holes = 0, n = 0;
        for (int[] in : e == null ? java.util.List.<int[]>of() : e.infos) {
            holes += in[0] == Equip.HOLE ? 1 : 0;
            empty += in[0] == Equip.HOLE && in[1] < 0 ? 1 : 0;
        }
        String what = type == 0 ? "gem" : "drill charm", err = e == null ? "Put an item in first." : null;
        for (int g : put) {
            if (g >= 0 && err == null) {
                n++;
                err = kind(g) != (type == 0 ? GEM : CHARM) ? "Only a " + what + " goes here."
                        : c.materials.getOrDefault(g, 0) < java.util.Arrays.stream(put).filter(x -> x == g).count() ? "Not enough " + name(g) + "." : null;
            }
        }
        err = err != null ? err : n == 0 ? "Put a " + what + " in first." : type == 0 && empty < n ? e.name + " has " + empty + " empty gem holes."
                : type == 2 && holes + n > HOLES ? e.name + " can have " + HOLES + " gem holes at most." : null;
        if (err == null) {
            for (int g : put) {
                if (g >= 0) {
                    Equip.add(s, 7, g, -1);
                    if (type == 2) {
                        e.infos.add(new int[]{Equip.HOLE, -1});
                    }
                    for (int[] in : e.infos) {
                        if (type == 0 && in[0] == Equip.HOLE && in[1] < 0) {
                            in[1] = g;
                            break;
                        }
                    }
                }
            }
            Equip.send(s, e);
        }
        s.send(Cmd.KHAM_NGOC, new Out().b(err == null ? 3 : 4).u(err != null ? err : type == 0 ? "The gems are set in " + e.name + "."
                : "A gem hole was drilled in " + e.name + ".").s(id).b(3));
    }

    /** The text of what c lacks of materials {id, count}... and coin, or null. */
    static String lacking(Char c, int[][] need, int coin) {
        for (int[] m : need) {
            if (c.materials.getOrDefault(m[0], 0) < m[1]) {
                return "Not enough materials: " + m[1] + " " + name(m[0]) + " needed.";
            }
        }
        return c.coin < coin ? "Not enough coin: " + coin + " needed." : null;
    }

    /** Takes the materials and coin (checked with lacking). */
    static void pay(Session s, int[][] need, int coin) {
        s.ch.coin -= coin;
        for (int[] m : need) {
            Equip.add(s, 7, m[0], -m[1]);
        }
    }

    /** REPLACE_PLUS_ITEM: 0 puts an item in (an upgraded one first gives, the next takes), 1 asks the price, 2 moves the upgrade. */
    void move(Session s, int mode, int id) {
        Char c = s.ch;
        Equip e = Equip.of(c, id), from = Equip.of(c, s.moveFrom), to = Equip.of(c, s.moveTo);
        int price = from == null ? 0 : 10 * from.tier;
        if (mode == 0 && e != null) {
            boolean gives = e.tier > 0 && (from == null || from == e);
            if (gives) {
                s.moveFrom = id;
            } else {
                s.moveTo = id;
            }
            s.send(Cmd.REPLACE_PLUS_ITEM, new Out().b(0).s(id).b(gives ? 1 : 0));
        } else if (mode > 0 && (from == null || to == null || from == to)) {
            s.send(Cmd.REPLACE_PLUS_ITEM, new Out().b(3).u("Put an upgraded item and the item to get it in first."));
        } else if (mode == 1) {
            s.send(Cmd.REPLACE_PLUS_ITEM, new Out().b(1).s(price));
        } else if (mode == 2 && c.gold < price) {
            s.send(Cmd.REPLACE_PLUS_ITEM, new Out().b(3).u("Not enough gems: " + price + " needed."));
        } else if (mode == 2) {
            c.gold -= price;
            to.tier = from.tier;
            from.tier = 0;
            s.moveFrom = s.moveTo = -1;
            Equip.send(s, from);
            Equip.send(s, to);
            s.send(Cmd.REPLACE_PLUS_ITEM, new Out().b(2).u(to.name + " is now +" + to.tier + "."));
        }
    }

    /** REBUILD_WING 0: what making a wing (w null) or upgrading wing w takes. */
    static Out wingRecipe(Equip w) {
        int[][] need = w == null ? WING_MAKE : new int[][]{{0, 2 + w.tier}};
        Out o = new Out().b(0).i(w == null ? 1 : 0).u(w == null ? "Wings" : w.name).i(w == null ? WING_COIN : 200 * (w.tier + 1)).s(1).i(0).b(need.length);
        for (int[] m : need) {
            o.s(m[0]).s(m[1]);
        }
        return o;
    }

    /** REBUILD_WING: 1 makes a wing, 2 puts a wing in the slot, 3 upgrades it. */
    void wing(Session s, int mode, int make, int id) {
        Char c = s.ch;
        Equip w = mode == 1 ? null : Equip.of(c, mode == 3 ? s.wing : id);
        if (mode == 2) {
            s.wing = w != null && w.typeOnly == WING ? id : -1;
            if (s.wing >= 0) {
                s.send(Cmd.REBUILD_WING, wingRecipe(w));
            }
            s.send(Cmd.REBUILD_WING, new Out().b(2).s(s.wing));
            return;
        }
        int[][] need = mode == 1 ? WING_MAKE : w == null ? new int[0][] : new int[][]{{0, 2 + w.tier}};
        int coin = mode == 1 ? WING_COIN : w == null ? 0 : 200 * (w.tier + 1);
        String err = mode == 3 && w == null ? "Put a wing in first." : lacking(c, need, coin);
        if (err != null) {
            s.send(Cmd.REBUILD_WING, new Out().b(4).u(err));
            return;
        }
        pay(s, need, coin);
        if (w == null) {
            int next = 1;
            for (Equip e : c.equips) {
                next = Math.max(next, e.id + 1);
            }
            c.equips.add(w = new Equip(next, "Wings", 3, WING, 4, 2, 5));
        } else {
            w.tier++;
            w.infos.get(0)[1] += 3;
        }
        Equip.send(s, w);
        s.send(Cmd.REBUILD_WING, new Out().b(5).u(w.tier == 0 ? "Wings made." : w.name + " is now +" + w.tier + ".").s(w.id));
    }
}
