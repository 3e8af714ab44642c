// A plain stand-in for the game's server: skill and potential points spent, buffs cast (kept for
// their time and reported to everyone on the map) and potions drunk.
package stubserver;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

final class Skills implements World.Area {
    final World w;
    /** The buff each character carries: {until (ms), option id, value}. */
    final Map<Char, long[]> buffs = new HashMap<>();

    Skills(World w) {
        this.w = w;
        w.on(this, Cmd.ADD_BASE_SKILL_POINT, Cmd.BUFF, Cmd.USE_POTION);
    }

    @Override
    public void handle(Session s, byte cmd, DataInputStream in) throws IOException {
        if (!s.inMap) {
            return;
        } else if (cmd == Cmd.ADD_BASE_SKILL_POINT) {
            points(s, in.readByte(), in.readByte(), in.readShort());
        } else if (cmd == Cmd.BUFF) {
            buff(s, in);
        } else {
            potion(s.ch, in.readShort());
        }
    }

    /**
     * type 1: n skill points on skill id (up to its last level, at the character level it asks);
     * type 0: n potential points on strength, agility, intelligence or vitality (id 0-3). The client
     * gets its new levels and points back.
     */
    void points(Session s, int type, int id, int n) {
        Char c = s.ch;
        if (n <= 0 || id < 0) {
            return;
        }
        if (type == 1 && id < Templates.SKILL_SHAPE.length && c.skillPoints >= n && c.skills[id] + n <= Templates.SKILL_LEVELS
                && c.lv >= Templates.lvReq(id, c.skills[id] + n)) {
            c.skills[id] += n;
            c.skillPoints -= n;
        } else if (type == 0 && id < 4 && c.potential >= n) {
            c.base[id] += n;
            c.potential -= n;
        } else {
            return;
        }
        w.chars.mainInfo(s);
    }

    /** BUFF: a buff skill cast on oneself (the stand-in's buffs are all BUFF_ME), kept for its time. */
    void buff(Session s, DataInputStream in) throws IOException {
        Char c = s.ch;
        int skill = in.readByte();
        in.readByte(); // the first target's type
        boolean self = false;
        for (int i = in.readByte(); i > 0; i--) {
            int id = in.readShort(), type = in.readByte();
            self |= id == c.id && type == 0;
        }
        int lv = skill >= 0 && skill < Templates.SKILL_SHAPE.length ? c.skills[skill] : 0;
        if (!self || lv == 0 || c.hp <= 0 || Templates.SKILL_SHAPE[skill][0] != 1 || c.mp < Templates.mp(skill, lv)) {
            return;
        }
        c.mp -= Templates.mp(skill, lv);
        int[] k = Templates.SKILL_SHAPE[skill];
        long[] b = {System.currentTimeMillis() + k[6], k[7], Templates.bonus(skill, lv)};
        buffs.put(c, b);
        // caster's class and skill pick the buff's look; its own client also gets the icon and the stat raised
        Out o = new Out().b(0).b(c.clazz).s(c.id).b(skill).i(k[6]).s(c.id).b(0);
        for (Session r : w.maps.others(s, c.map)) {
            r.send(Cmd.BUFF, o);
        }
        s.send(Cmd.BUFF, o.b(c.clazz * Templates.SKILL_NAMES[0].length + skill).b(1).b(k[7]).i((int) b[2]));
    }

    /** USE_POTION: one of the potions the character carries, its HP or MP back for everyone on the map to see. */
    void potion(Char c, int id) {
        Integer n = c.potions.get(id);
        if (n == null || c.hp <= 0 || id >= Templates.POTIONS.length) { // not a potion to drink (Pets' horse, pet food)
            return;
        }
        Templates.Potion p = Templates.potion(id);
        if (n > 1) {
            c.potions.put(id, n - 1);
        } else {
            c.potions.remove(id);
        }
        boolean hp = p.kind() == 0;
        int max = hp ? c.maxHp() : c.maxMp(), was = hp ? c.hp : c.mp, now = Math.min(max, was + p.amount());
        if (hp) {
            c.hp = now;
        } else {
            c.mp = now;
        }
        w.fight.toMap(c.map, Cmd.USE_POTION, new Out().b(0).s(c.id).s(id).b(p.kind()).i(max).i(now).i(now - was));
    }

    /** What a running buff adds to option opt of the character (0 when none). */
    int buff(Char c, int opt) {
        long[] b = buffs.get(c);
        return b != null && b[1] == opt && b[0] > System.currentTimeMillis() ? (int) b[2] : 0;
    }
}
