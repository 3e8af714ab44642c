// A plain stand-in for the game's server: the maps (from MapData) with their NPCs and monsters,
// entering and leaving a map, walking, gates, and the info the client asks about what it sees.
package stubserver;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class MapsWorld implements World.Area {
    static final int MAPS = 2;

    /** An NPC: id, names, image and big avatar (server images 3000 + image, 3500 + avatar), tile, frames. */
    record Npc(int id, String name, String talk, int image, int avatar, int tx, int ty, int frames, String info) {
        int x() {
            return tx * 24;
        }

        /** The client blocks the tile above its foot point (NPC: setBlockNPC(x, y - 24, ...)). */
        int y() {
            return ty * 24 + 24;
        }
    }

    static final class Mob {
        final int id, kind, map;
        int x, y, hp;

        Mob(int id, int kind, int map, int tx, int ty) {
            this.id = id;
            this.kind = kind;
            this.map = map;
            x = tx * 24 + 12;
            y = ty * 24 + 12;
            hp = Templates.mob(kind).hp();
        }
    }

    static final Npc[][] NPCS = {{new Npc(1, "Elder", "Talk", 0, 0, 17, 12, 2, "Welcome to the village, traveller."),
        new Npc(Crafts.SMITH, "Smith", "Talk", 1, 1, 23, 12, 2, "Upgrades, gems and a game of luck.")},
        {new Npc(2, "Guard", "Talk", 1, 1, 4, 11, 2, "Monsters roam this field. Take care.")}};
    /** Monsters per map: kind, tile x, tile y. */
    static final int[][][] SPAWNS = {{{0, 24, 17}, {0, 27, 12}}, {{0, 8, 12}, {0, 10, 18}, {1, 20, 12}, {1, 30, 17}, {0, 22, 5}, {2, 3, 5}, {2, 6, 4}}};
    final World w;
    final List<Mob> mobs = new ArrayList<>();

    MapsWorld(World w) {
        this.w = w;
        w.on(this, Cmd.CHANGE_MAP, Cmd.OBJECT_MOVE, Cmd.MONSTER_INFO, Cmd.NEW_NPC_INFO);
        int id = 1;
        for (int m = 0; m < MAPS; m++) {
            for (int[] sp : SPAWNS[m]) {
                mobs.add(new Mob(id++, sp[0], m, sp[1], sp[2]));
            }
        }
    }

    @Override
    public void handle(Session s, byte cmd, DataInputStream in) throws IOException {
        Char c = s.ch;
        if (c == null) {
            return;
        }
        switch (cmd) {
            case Cmd.CHANGE_MAP: // the client has loaded the map
                if (!s.inMap) {
                    arrive(s);
                }
                break;
            case Cmd.OBJECT_MOVE:
                move(s, in.readShort(), in.readShort());
                break;
            case Cmd.MONSTER_INFO: {
                Mob m = mob(c.map, in.readShort());
                if (m != null) {
                    s.send(Cmd.MONSTER_INFO, monsterInfo(m));
                }
                break;
            }
            default: { // NEW_NPC_INFO
                int id = in.readShort();
                for (Npc n : npcs(c.map)) {
                    if (n.id == id) {
                        s.send(Cmd.NEW_NPC_INFO, new Out().s(n.id).u(n.name).i(100).i(100).s(1).s(n.x()).s(n.y())
                                .b(0).b(0).u("").s(n.image).b(n.frames).s(n.avatar + 500));
                    }
                }
            }
        }
    }

    /** The NPCs of other maps (the ports, the arena), put there by the areas they belong to. */
    static final Map<Integer, Npc[]> MORE = new HashMap<>();

    static Npc[] npcs(int map) {
        return map < NPCS.length ? NPCS[map] : MORE.getOrDefault(map, new Npc[0]);
    }

    /** An area's own NPC, added to a map. */
    static void addNpc(int map, Npc n) {
        Npc[] v = npcs(map), a = java.util.Arrays.copyOf(v, v.length + 1);
        a[v.length] = n;
        if (map < NPCS.length) {
            NPCS[map] = a;
        } else {
            MORE.put(map, a);
        }
    }

    Mob mob(int map, int id) {
        for (Mob m : mobs) {
            if (m.map == map && m.id == id) {
                return m;
            }
        }
        return null;
    }

    /** The sessions whose characters stand on the map (in s's area), but s. */
    List<Session> others(Session s, int map) {
        List<Session> r = new ArrayList<>();
        for (Session o : w.sessions) {
            if (o != s && o.inMap && o.ch.map == map && (s == null || o.ch.area == s.ch.area)) {
                r.add(o);
            }
        }
        return r;
    }

    /** cmd to s and to the others of its map and area. */
    void toArea(Session s, byte cmd, Out o) {
        s.send(cmd, o);
        for (Session other : others(s, s.ch.map)) {
            other.send(cmd, o);
        }
    }

    Session sessionOf(int map, int charId) {
        for (Session o : others(null, map)) {
            if (o.ch.id == charId) {
                return o;
            }
        }
        return null;
    }

    /** CHANGE_MAP to map, the character standing on tile (tx, ty). */
    void enter(Session s, int map, int tx, int ty) {
        leave(s);
        Char c = s.ch;
        c.map = map;
        c.x = tx * 24;
        c.y = ty * 24;
        c.area = 0;
        Out o = new Out().s(map).s(tx).s(ty).s(map).u(MapData.name(map)).blob(MapData.map(map));
        o.b(-1).blob(MapData.items(map));
        int[][] gates = MapData.gates(map);
        o.b(gates.length);
        for (int[] g : gates) {
            o.s(g[0]).s(g[1]).u(MapData.name(g[2]));
        }
        // no teleport look, area 0, normal map, village or not, no duel layout
        o.b(0).b(0).b(0).z(map == 0).z(false);
        s.send(Cmd.CHANGE_MAP, o);
    }

    /** The map is loaded: show the client what is on it, and show it to the others there. */
    void arrive(Session s) {
        Char c = s.ch;
        s.inMap = true;
        w.images.sendTiles(s);
        Npc[] npcs = npcs(c.map);
        Out o = new Out().b(npcs.length);
        for (Npc n : npcs) {
            // names, id, image, foot point, block w/h, frames, avatar (+500 on the client), info, menu kept by the client, no hp bar
            o.u(n.name).u(n.talk).b(n.id).b(n.image).s(n.x()).s(n.y()).b(24).b(24).b(n.frames).b(n.avatar).u(n.info).b(1).b(0);
        }
        s.send(Cmd.NPC_BIG, o);
        w.quests.send(s);
        o = new Out();
        for (Mob m : mobs) {
            if (m.map == c.map && m.hp > 0) {
                o.b(1).s(m.kind).s(m.id).s(m.x).s(m.y).b(0);
            }
        }
        Char bot = w.fight.bot;
        if (bot.map == c.map) {
            o.b(0).s(0).s(bot.id).s(bot.x).s(bot.y).b(0);
        }
        for (Session other : others(s, c.map)) {
            o.b(0).s(0).s(other.ch.id).s(other.ch.x).s(other.ch.y).b(0);
            other.send(Cmd.OBJECT_MOVE, playerMove(c));
        }
        s.send(Cmd.OBJECT_MOVE, o);
        w.events.arrive(s);
    }

    static Out playerMove(Char c) {
        return new Out().b(0).s(0).s(c.id).s(c.x).s(c.y).b(0);
    }

    /** PLAYER_EXIT to the others on the map. */
    void leave(Session s) {
        if (s.ch == null || !s.inMap) {
            return;
        }
        s.inMap = false;
        for (Session o : others(s, s.ch.map)) {
            o.send(Cmd.PLAYER_EXIT, new Out().s(s.ch.id));
        }
    }

    /** A step of the character: refused on a blocked tile, through a gate within 24 px. */
    void move(Session s, int x, int y) {
        Char c = s.ch;
        if (!s.inMap) {
            return;
        }
        if (MapData.isBlocked(c.map, x / 24, y / 24)) {
            s.send(Cmd.OBJECT_MOVE, playerMove(c));
            return;
        }
        c.x = x;
        c.y = y;
        for (int[] g : MapData.gates(c.map)) {
            if (Math.abs(x - g[0]) <= 24 && Math.abs(y - g[1]) <= 24) {
                enter(s, g[2], g[3], g[4]);
                return;
            }
        }
        for (Session o : others(s, c.map)) {
            o.send(Cmd.OBJECT_MOVE, playerMove(c));
        }
    }

    /** MONSTER_INFO, in monsterInfo's order. */
    Out monsterInfo(Mob m) {
        Templates.Mob k = Templates.mob(m.kind);
        Out o = new Out().s(m.id).b(k.lv()).s(m.x).s(m.y).i(m.hp).i(k.hp()).b(0).i(10).s(-1);
        if (k.typeMove() == 7) {
            o.u(k.name());
        }
        // moved by the client, speed, facing, no owner, no time limit, name colour
        return o.b(0).b(2).b(0).u("").l(0).b(0);
    }
}
