// A plain stand-in for the game's server: what an NPC offers when a player talks to it. Its menu,
// the potion and equipment shops (bought with coins), the chest, a question with a choice (a rest
// at the inn) and a form with two fields (a gift to the village).
package stubserver;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.List;

final class Npcs implements World.Area {
    /** Every NPC's menu (DYNAMIC_MENU), in the order of the choices the client sends back. */
    static final String[] MENU = {"Potions", "Equipment", "Chest", "Rest", "Donate"};
    /** The equipment shop (id = place), bought for PRICES coins. */
    static final Equip[] GOODS = {new Equip(0, "Iron sword", 1, 5, 0, 0, 12), new Equip(1, "Leather armour", 2, 8, 4, 2, 8, 7, 40),
        new Equip(2, "Knight helm", 4, 3, 4, 2, 10, 7, 30)};
    static final int[] PRICES = {50, 40, 120};
    static final int REST = 1, DONATE = 2, REST_PRICE = 20;
    /** The NPCs that have this menu (others answer for themselves). */
    static final List<Integer> OWN = List.of(1, 2);
    final World w;

    Npcs(World w) {
        this.w = w;
        w.on(this, Cmd.NPC_INFO, Cmd.DYNAMIC_MENU, Cmd.BUY_ITEM, Cmd.DIALOG_SERVER, Cmd.DIALOG_MORE_OPTION_SERVER);
    }

    static MapsWorld.Npc npc(int map, int id) {
        for (MapsWorld.Npc n : MapsWorld.npcs(map)) {
            if (n.id() == id) {
                return n;
            }
        }
        return null;
    }

    @Override
    public void handle(Session s, byte cmd, DataInputStream in) throws IOException {
        Char c = s.ch;
        if (c == null || !s.inMap) {
            return;
        }
        switch (cmd) {
            case Cmd.NPC_INFO: { // byte npc id: its menu
                MapsWorld.Npc n = npc(c.map, in.readByte());
                if (n != null && OWN.contains(n.id())) {
                    s.npc = n.id();
                    Out o = new Out().s(n.id()).b(0).b(MENU.length);
                    for (String m : MENU) {
                        o.u(m);
                    }
                    s.send(Cmd.DYNAMIC_MENU, o.u(n.name()));
                }
                break;
            }
            case Cmd.DYNAMIC_MENU: // short npc, byte menu, byte choice
                if (in.readShort() == s.npc && npc(c.map, s.npc) != null && in.readByte() == 0) {
                    menu(s, in.readByte());
                }
                break;
            case Cmd.BUY_ITEM:
                buy(s, in.readByte(), in.readShort(), in.readShort());
                break;
            case Cmd.DIALOG_SERVER: // short dialog, byte type, byte 1 ok / 0 cancel
                if (in.readShort() == REST && in.readByte() == 0 && in.readByte() == 1 && pay(s, REST_PRICE)) {
                    c.hp = c.maxHp();
                    c.mp = c.maxMp();
                    w.chars.mainInfo(s);
                    w.inventory.send(s, false, 0, 4, 0); // the potions as they are, with the coins
                    TopUp.notice(s, "You rest at the inn. HP and MP are full.");
                }
                break;
            default: { // DIALOG_MORE_OPTION_SERVER: short dialog, byte type, byte n, n texts
                int id = in.readShort();
                in.readByte();
                String[] t = new String[in.readByte()];
                for (int i = 0; i < t.length; i++) {
                    t[i] = in.readUTF().trim();
                }
                if (id != DONATE || t.length < 2) {
                    return;
                }
                int coins = t[0].matches("\\d{1,9}") ? Integer.parseInt(t[0]) : 0;
                if (coins < 1) {
                    TopUp.notice(s, "Type how many coins you give.");
                } else if (pay(s, coins)) {
                    w.inventory.send(s, false, 0, 4, 0);
                    TopUp.notice(s, "Thank you, " + c.name + "! The village gets " + coins + " coins"
                            + (t[1].isEmpty() ? "." : " and your words: \"" + t[1] + "\""));
                }
            }
        }
    }

    /** A menu choice: a shop (NPC_INFO: tab name, shop type, count, goods), the chest, or a dialog. */
    void menu(Session s, int choice) {
        switch (choice) {
            case 0: {
                Out o = new Out().u(MENU[0]).b(0).s(Templates.POTIONS.length);
                for (Templates.Potion p : Templates.POTIONS) {
                    o.s(p.id());
                }
                s.send(Cmd.NPC_INFO, o);
                break;
            }
            case 1: {
                Out o = new Out().u(MENU[1]).b(1).s(GOODS.length);
                for (Equip g : GOODS) {
                    // id, name, class, type, icon, price, level, colour, lines, priced in coins
                    o.s(g.id).u(g.name).b(g.clazz).b(g.typeOnly).s(g.image).l(PRICES[g.id]).s(1).b(0).b(g.infos.size());
                    g.infos.forEach(i -> o.b(i[0]).i(i[1]));
                    o.b(0);
                }
                s.send(Cmd.NPC_INFO, o);
                break;
            }
            case 2:
                s.send(Cmd.NPC_INFO, new Out().u(MENU[2]).b(3).s(0));
                break;
            case 3:
                s.send(Cmd.DIALOG_SERVER, new Out().s(REST).b(0).u("Rest at the inn for " + REST_PRICE + " coins? Your HP and MP come back."));
                break;
            case 4: // title, then each field's caption and kind, their first texts, one up-down step
                s.send(Cmd.DIALOG_MORE_OPTION_SERVER, new Out().s(DONATE).b(0).u("A gift to the village").b(2)
                        .u("Coins").b(1).u("Your words").b(0).u("").u("").b(1));
                break;
            default:
        }
    }

    /** BUY_ITEM from the shop of the NPC the player talks to: tab 0 n potions, tab 1 one piece of equipment. */
    void buy(Session s, int tab, int id, int n) {
        Char c = s.ch;
        Equip k = tab == 1 && id >= 0 && id < GOODS.length && n == 1 ? GOODS[id] : null;
        Templates.Potion p = tab == 0 && id >= 0 && id < Templates.POTIONS.length && n > 0 ? Templates.potion(id) : null;
        if (npc(c.map, s.npc) == null || k == null && p == null) {
            return;
        }
        if (Inventory.full(c, false) && (k != null || !c.potions.containsKey(id))) {
            TopUp.notice(s, "Your bag is full.");
        } else if (pay(s, k != null ? PRICES[id] : p.price() * n)) {
            if (k != null) {
                Equip e = new Equip(Inventory.nextId(c), k.name, k.image, k.typeOnly, k.clazz,
                        k.infos.stream().flatMapToInt(java.util.Arrays::stream).toArray());
                c.equips.add(e);
                Equip.send(s, e);
            } else {
                c.potions.merge(id, n, Integer::sum);
                w.inventory.entry(s, false, 4, id);
            }
        }
    }

    /** Takes the coins (the client learns their count with the next bag message), or says they are too few. */
    static boolean pay(Session s, long cost) {
        Char c = s.ch;
        if (cost > c.coin) {
            TopUp.notice(s, "Not enough coins: this costs " + cost + ", you have " + c.coin + ".");
            return false;
        }
        c.coin -= cost;
        return true;
    }
}
