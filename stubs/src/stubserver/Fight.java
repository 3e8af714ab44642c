// A plain stand-in for the game's server: fighting. Attacks on monsters and on other players
// (damage from the skill's level and the attacker's stats), monsters' deaths and respawns,
// experience and levels, potion drops and their pickup, monsters striking back, a character's
// death, revive or the way home, and the PK setting, with one character of the stand-in's own
// on the field to try PK on.
package stubserver;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class Fight implements World.Area {
    /** Monsters and the sparring character come back after this; a monster strikes this often. */
    static final int RESPAWN_MS = 10000, STRIKE_MS = 1000, TICK_MS = 250;
    /** A monster gives up on a character farther than this from it. */
    static final int REACH = 200;
    final World w;
    /** The stand-in's own character: on the field, level 12, PK off; a character with PK on may attack it. */
    final Char bot = new Char(900, "sparring", (byte) 1, (byte) 1, (byte) 0, (byte) 2);
    /** The character each monster is fighting. */
    final Map<MapsWorld.Mob, Session> aggro = new HashMap<>();
    /** When a monster last struck, or when it (or the sparring character) fell. */
    final Map<Object, Long> since = new HashMap<>();
    /** Potions lying on the maps: drop id -> {map, potion id}. */
    final Map<Integer, int[]> drops = new HashMap<>();
    /** Drop ids sit apart from characters' ids (the client's focus skips an object with the own player's id). */
    int nextDrop = 20000;

    Fight(World w) {
        this.w = w;
        w.on(this, Cmd.FIRE_MONSTER, Cmd.FIRE_PK, Cmd.GET_ITEM_MAP, Cmd.GO_HOME, Cmd.PK);
        bot.lv = 12;
        bot.hp = bot.maxHp();
        bot.map = 1;
        bot.x = 3 * 24 + 12;
        bot.y = 24 * 24 + 12;
        w.every(TICK_MS, () -> tick(System.currentTimeMillis()));
    }

    @Override
    public void handle(Session s, byte cmd, DataInputStream in) throws IOException {
        Char c = s.ch;
        if (c == null || !s.inMap) {
            return;
        }
        switch (cmd) {
            case Cmd.FIRE_MONSTER:
            case Cmd.FIRE_PK: {
                int n = in.readByte();
                int[] ids = new int[n];
                for (int i = 0; i < n; i++) {
                    ids[i] = in.readShort();
                    in.readByte(); // target type, fixed by the command
                }
                fire(s, cmd, ids, in.readByte());
                break;
            }
            case Cmd.GET_ITEM_MAP: {
                int id = in.readShort(), type = in.readByte();
                int[] d = drops.get(id);
                if (d != null && d[0] == c.map && c.hp > 0) {
                    drops.remove(id);
                    c.potions.merge(d[1], 1, Integer::sum);
                    toMap(c.map, Cmd.GET_ITEM_MAP, new Out().b(type).s(id).s(c.id));
                    w.chars.inventory(s, 4, c.potions);
                }
                break;
            }
            case Cmd.GO_HOME: // 1 revives where the character fell, with half its HP; 0 goes home whole
                if (c.hp <= 0) {
                    if (in.readByte() == 1) {
                        revive(s, c, c.maxHp() / 2);
                    } else {
                        int[] home = MapData.start(0);
                        w.maps.enter(s, 0, home[0], home[1]);
                        c.mp = c.maxMp();
                        revive(s, c, c.maxHp());
                    }
                }
                break;
            default: { // PK: -1 off, 0 on; the own client also gets the PK points
                c.typePk = in.readByte();
                s.send(Cmd.PK, new Out().s(c.id).b(c.typePk).s(c.pointPk));
                for (Session o : w.maps.others(s, c.map)) {
                    o.send(Cmd.PK, new Out().s(c.id).b(c.typePk));
                }
            }
        }
    }

    /**
     * A skill used on monsters (FIRE_MONSTER) or on characters (FIRE_PK): the skill must be learned
     * and paid for, the targets alive on the attacker's map, and characters fair game (PK on, as the
     * client judges it, and not in the village). Everyone on the map sees the hits.
     */
    void fire(Session s, byte cmd, int[] ids, int skill) {
        Char c = s.ch;
        int lv = skill >= 0 && skill < Char.SKILLS ? c.skills[skill] : 0;
        int cost = lv > 0 ? Templates.mp(skill, lv) : 0;
        if (lv == 0 || c.hp <= 0 || c.mp < cost || Templates.SKILL_SHAPE[skill][0] != 0) {
            return;
        }
        List<MapsWorld.Mob> mobs = new ArrayList<>();
        List<Char> chars = new ArrayList<>();
        for (int id : ids) {
            MapsWorld.Mob m = cmd == Cmd.FIRE_MONSTER ? w.maps.mob(c.map, id) : null;
            Char t = cmd == Cmd.FIRE_PK ? character(c.map, id) : null;
            if (m != null && m.hp > 0) {
                mobs.add(m);
            } else if (t != null && t.hp > 0 && c.map != 0 /* the village */ && (t.typePk == 0 || c.typePk == 0 && t.lv > 10)) {
                chars.add(t);
            }
        }
        if (mobs.isEmpty() && chars.isEmpty()) {
            return;
        }
        c.mp -= cost;
        int dmg = c.stats()[c.clazz == 2 ? 1 : 0][1] + Templates.bonus(skill, lv); // (magic) attack + the skill's level
        Out o = new Out().s(c.id).b(skill).b(mobs.size() + chars.size());
        for (MapsWorld.Mob m : mobs) {
            m.hp = Math.max(0, m.hp - dmg);
            o.s(m.id).i(dmg).i(m.hp).b(0);
        }
        for (Char t : chars) {
            int d = Math.max(1, dmg - defense(t) / 2);
            t.hp = Math.max(0, t.hp - d);
            o.s(t.id).i(d).i(t.hp).b(0);
        }
        toMap(c.map, cmd, o.i(c.hp).i(c.mp).b(0).i(0));
        for (MapsWorld.Mob m : mobs) {
            if (m.hp > 0) {
                aggro.putIfAbsent(m, s);
            } else {
                kill(s, m);
            }
        }
        for (Char t : chars) {
            if (t.hp == 0) {
                c.pointPk++;
                since.put(t, System.currentTimeMillis());
                toMap(c.map, Cmd.DIE_PLAYER, new Out().s(t.id).s(c.id).s(c.pointPk).b(0));
            }
        }
    }

    /** The stand-in's character or a player's on the map. */
    Char character(int map, int id) {
        Session o = w.maps.sessionOf(map, id);
        return o != null ? o.ch : bot.map == map && bot.id == id ? bot : null;
    }

    static int defense(Char c) {
        return c.stats()[2][1];
    }

    /** The monster dies; its killer gains experience (maybe levels) and a potion falls where it was. */
    void kill(Session s, MapsWorld.Mob m) {
        Char c = s.ch;
        Templates.Mob k = Templates.mob(m.kind);
        aggro.remove(m);
        since.put(m, System.currentTimeMillis());
        toMap(c.map, Cmd.DIE_MONSTER, new Out().s(c.id).s(m.id));
        int xp = 2 * k.hp(), lv = c.lv;
        c.exp += xp;
        while (c.exp >= Chars.needExp(c.lv)) {
            c.exp -= Chars.needExp(c.lv++);
            c.skillPoints++;
            c.potential += 5;
        }
        toMap(c.map, Cmd.SET_EXP, new Out().s(c.id).s(c.exp * 1000 / Chars.needExp(c.lv)).i(xp));
        if (c.lv > lv) {
            c.hp = c.maxHp();
            c.mp = c.maxMp();
            toMap(c.map, Cmd.LEVEL_UP, new Out().s(c.id).b(c.lv));
            w.chars.mainInfo(s);
        }
        w.quests.killed(s, m.kind);
        Templates.Potion p = Templates.potion(m.kind % Templates.POTIONS.length); // slimes drop red, bats blue
        drops.put(nextDrop, new int[]{c.map, p.id()});
        toMap(c.map, Cmd.ITEM_DROP, new Out().b(4).s(m.id).s(p.id()).s(nextDrop++).u(p.name()).b(p.kind()).s(c.id));
    }

    /** HP back to hp (and the character up again) for everyone on its map. */
    void revive(Session s, Char c, int hp) {
        c.hp = hp;
        Out o = new Out().b(0).s(c.id).s(-1).b(0).i(c.maxHp()).i(c.hp).i(c.hp);
        if (s != null) {
            s.send(Cmd.USE_POTION, o);
        }
        for (Session other : w.maps.others(s, c.map)) {
            other.send(Cmd.USE_POTION, o);
        }
    }

    void toMap(int map, byte cmd, Out o) {
        for (Session s : w.maps.others(null, map)) {
            s.send(cmd, o);
        }
    }

    /** Monsters strike the characters they fight; the dead come back after RESPAWN_MS. */
    void tick(long now) {
        for (MapsWorld.Mob m : w.maps.mobs) {
            Long t = since.get(m);
            if (m.hp == 0 && t != null && now - t >= RESPAWN_MS) {
                m.hp = Templates.mob(m.kind).hp();
            }
        }
        if (bot.hp == 0 && now - since.getOrDefault(bot, now) >= RESPAWN_MS) {
            revive(null, bot, bot.maxHp());
        }
        for (Map.Entry<MapsWorld.Mob, Session> e : new ArrayList<>(aggro.entrySet())) {
            MapsWorld.Mob m = e.getKey();
            Session s = e.getValue();
            Char c = s.ch;
            if (!w.sessions.contains(s) || !s.inMap || c.map != m.map || c.hp <= 0 || m.hp <= 0
                    || Math.hypot(c.x - m.x, c.y - m.y) > REACH) {
                aggro.remove(m);
            } else if (now - since.getOrDefault(m, 0L) >= STRIKE_MS) {
                since.put(m, now);
                int dmg = Math.max(1, 4 + 10 * Templates.mob(m.kind).lv() - defense(c) / 2 - w.skills.buff(c, 2));
                c.hp = Math.max(0, c.hp - dmg);
                // a near, plain blow (monster skill 0) on one character
                toMap(m.map, Cmd.MONSTER_FIRE, new Out().b(1).s(m.id).i(m.hp).b(0).b(1).s(c.id).i(dmg).i(c.hp).b(0).b(0));
                if (c.hp == 0) {
                    aggro.values().removeIf(v -> v == s);
                    toMap(m.map, Cmd.DIE_PLAYER, new Out().s(c.id).s(m.id).s(c.pointPk).b(1));
                }
            }
        }
    }
}
