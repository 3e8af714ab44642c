// A plain stand-in for the game's server: a character entering the world, its own info, equipment
// and inventory, other characters' info, and the records the client keeps on the server.
package stubserver;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Map;

final class Chars implements World.Area {
    /** Inventory places (Player.maxInven; 42 per tab). */
    static final int MAX_INVEN = 42;
    final World w;

    Chars(World w) {
        this.w = w;
        w.on(this, Cmd.SAVE_RMS, Cmd.PLAYER_SUCKHOE, Cmd.CHAR_INFO);
    }

    @Override
    public void handle(Session s, byte cmd, DataInputStream in) throws IOException {
        Char c = s.ch;
        if (c == null) {
            return;
        }
        switch (cmd) {
            case Cmd.SAVE_RMS: {
                // action 1 asks for the record under key; any other action stores it
                byte action = in.readByte(), key = in.readByte();
                byte[] data = new byte[in.readShort()];
                in.readFully(data);
                if (action != 1) {
                    c.rms.put(key, data);
                } else {
                    byte[] rec = c.rms.getOrDefault(key, new byte[0]);
                    s.send(Cmd.SAVE_RMS, new Out().b(key).blob(rec));
                }
                break;
            }
            case Cmd.PLAYER_SUCKHOE:
                s.send(Cmd.PLAYER_SUCKHOE, new Out().i(c.health).i(0));
                break;
            default: { // CHAR_INFO: short id of a character on the same map
                Char o = w.fight.character(c.map, in.readShort());
                if (o != null) {
                    s.send(Cmd.CHAR_INFO, charInfo(o));
                }
            }
        }
    }

    /** Select: the data the loading screen waits for, then the character's map. */
    void enterWorld(Session s, Char c) {
        w.maps.leave(s);
        s.ch = c;
        w.templates.sendOnce(s);
        mainInfo(s); // before the skills: Skill_List fills the player's skill tab that mainCharInfo makes
        w.templates.sendSkills(s, c);
        s.send(Cmd.CHAR_WEARING, wearing(c));
        inventory(s, 4, c.potions);
        inventory(s, 7, c.materials);
        s.send(Cmd.CHAR_INVENTORY, Equip.bag(c));
        w.maps.enter(s, c.map, c.x / 24, c.y / 24);
        w.chat.enter(s);
    }

    /** MAIN_CHAR_INFO, in mainCharInfo's order. */
    void mainInfo(Session s) {
        Char c = s.ch;
        // head, class, eye, hair: the client's setInfo(head, eye, hair) takes bytes 1, 3 and 4
        Out o = new Out().s(c.id).u(c.name).i(c.hp).i(c.maxHp()).i(c.mp).i(c.maxMp()).b(c.head).b(c.clazz).b(c.eye).b(c.hair);
        int[][] stats = c.stats();
        o.b(stats.length);
        for (int[] st : stats) {
            o.b(st[0]).i(st[1]);
        }
        o.s(c.lv).s(c.exp * 1000 / needExp(c.lv)).s(c.potential).s(c.skillPoints);
        for (short v : c.base) {
            o.s(v);
        }
        for (short v : c.bonus) {
            o.s(v);
        }
        o.raw(c.skills).raw(new byte[Char.SKILLS]);
        o.b(c.typePk).s(c.pointPk).b(MAX_INVEN);
        w.clans.block(o, c);
        o.u("").l(0);
        o.b(0).b(0); // fashion parts, top-up flag
        o.s(-1).b(0); // mask, mask in front
        for (int i = 0; i < 9; i++) {
            o.s(-1); // cloak, weapon, horse, hair, wings, title, body, legs, transform looks
        }
        s.send(Cmd.MAIN_CHAR_INFO, o);
    }

    /** Experience needed for the next level. */
    static int needExp(int lv) {
        return 100 * lv;
    }

    /** CHAR_WEARING: the 12 equipment slots, no pet, no fashion. */
    Out wearing(Char c) {
        Out o = new Out().s(c.id).b(Char.SLOTS);
        for (int i = 0; i < Char.SLOTS; i++) {
            Equip e = c.worn[i];
            if (e == null) {
                o.b(-1);
            } else {
                // name, class, type, image, wear id, tier, level, colour, no lines (ITEM_MORE_INFO has them), last
                o.b(i).u(e.name).b(e.clazz).b(e.typeOnly).s(e.image).b(c.wear[i]).b(e.tier).s(1).b(0).b(0).b(0);
            }
        }
        return o.b(-1).b(0);
    }

    /** CHAR_INVENTORY replacing one category (4 potions, 7 materials) with id -> count. */
    void inventory(Session s, int cat, Map<Integer, Integer> items) {
        Char c = s.ch;
        Out o = new Out().b(0).b(cat).l(c.coin).i(c.gold).b(cat).b(items.size());
        items.forEach((id, n) -> o.s(id).s(n).b(1).b(1));
        s.send(Cmd.CHAR_INVENTORY, o);
    }

    /** CHAR_INFO: another character as the players around see it (charInfo). */
    Out charInfo(Char c) {
        Out o = new Out().s(c.id).u(c.name).s(c.x).s(c.y).b(c.clazz).b(0).b(c.head).b(c.eye).b(c.hair);
        o.s(c.lv).i(c.hp).i(c.maxHp()).b(c.typePk).s(c.pointPk);
        int[][] worn = c.worn();
        o.b(worn.length);
        for (int[] sw : worn) {
            o.b(sw[0]).b(sw[1]).b(0).s(-1); // slot, wear id, no gems, no effect
        }
        w.clans.block(o, c);
        o.b(-1).b(0); // no pet, no fashion
        o.s(-1).b(-1).z(false).b(0).b(0); // no transform, no mount, snow feet, focus and fire types
        o.s(-1).b(0);
        for (int i = 0; i < 9; i++) {
            o.s(-1);
        }
        return o;
    }
}
