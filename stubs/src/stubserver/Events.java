// A plain stand-in for the game's server: what the server starts in the world. The ship between the
// Port (19) and the Harbour (67), boarded at the captain; the arena (53) with its rounds, teams and
// kill marks; a caravan that walks a round on the field under escort; and what a player meets on
// entering a map: rain on the field, a notice at the Port, an effect on entering the arena.
package stubserver;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

final class Events implements World.Area {
    static final int FIELD = 1, PORT = 19, HARBOUR = 67, ARENA = 53;
    /** A ship trip lasts TRIP seconds; the arena's rounds ROUND_MS; its teams are the client's house ids. */
    static final int TRIP = 20, ROUND_MS = 180_000, HOUSES = 3, STEP_MS = 500, STEP = 12;
    static final int[] TEAMS = {1, 4, 5, 2};
    static final MapsWorld.Npc[] CAPTAINS = {new MapsWorld.Npc(7, "Captain", "Talk", 3, 3, 47, 10, 2, "Ships sail to the Harbour."),
        new MapsWorld.Npc(8, "Captain", "Talk", 3, 3, 17, 22, 2, "Ships sail to the Port.")};
    /** The caravan: a monster kind of the client's escort type (14), its id, owner and round (pixels; the field's
     * right part, out of sight of its gate, where Next would pick it before the slimes). */
    static final Templates.Mob ESCORT = new Templates.Mob(20, "Caravan", 14, 5, 500, 36, 30);
    static final int ESCORT_ID = 200;
    static final String ESCORT_OWNER = "Guard";
    static final int[][] ROUTE = {{25 * 24, 12 * 24}, {31 * 24, 12 * 24}, {31 * 24, 18 * 24}, {25 * 24, 18 * 24}};
    final World w;
    /** Sessions on a ship: {map it left, when it arrives, 1 once sped up}. */
    final Map<Session, long[]> trips = new HashMap<>();
    final long epoch = System.currentTimeMillis();
    int ex = ROUTE[0][0], ey = ROUTE[0][1], leg = 1;

    Events(World w) {
        this.w = w;
        w.on(this, Cmd.NPC_INFO, Cmd.DYNAMIC_MENU, Cmd.USE_SHIP, Cmd.MONSTER_INFO);
        MapsWorld.addNpc(PORT, CAPTAINS[0]);
        MapsWorld.addNpc(HARBOUR, CAPTAINS[1]);
        w.every(STEP_MS, this::walk);
    }

    @Override
    public void handle(Session s, byte cmd, DataInputStream in) throws IOException {
        Char c = s.ch;
        if (c == null || !s.inMap) {
            return;
        }
        switch (cmd) {
            case Cmd.NPC_INFO: { // the captain of this port: where the ship goes
                MapsWorld.Npc n = captain(c, in.readByte());
                if (n != null) {
                    s.send(Cmd.DYNAMIC_MENU, new Out().s(n.id()).b(0).b(1).u("Sail to the " + MapData.name(c.map == PORT ? HARBOUR : PORT)).u(n.name()));
                }
                break;
            }
            case Cmd.DYNAMIC_MENU: { // short npc, byte menu, byte choice: aboard, the ship leaves
                MapsWorld.Npc n = captain(c, in.readShort());
                if (n != null && in.readByte() == 0 && in.readByte() == 0 && !trips.containsKey(s)) {
                    trips.put(s, new long[]{c.map, System.currentTimeMillis() + TRIP * 1000L, 0});
                    s.send(Cmd.USE_SHIP, new Out().b(0).s(TRIP));
                }
                break;
            }
            case Cmd.USE_SHIP: { // 2 faster; 1 (from the Port) or 3 (from the Harbour) the ship is in
                int type = in.readByte();
                long[] t = trips.get(s);
                if (t == null) {
                    return;
                }
                if (type == 2) {
                    t[2] = 1;
                    s.send(Cmd.USE_SHIP, new Out().b(2).s(0));
                } else if (type == (t[0] == PORT ? 1 : 3) && (t[2] == 1 || System.currentTimeMillis() >= t[1])) {
                    trips.remove(s);
                    int to = t[0] == PORT ? HARBOUR : PORT;
                    int[] pier = MapData.start(to);
                    w.maps.enter(s, to, pier[0], pier[1]);
                }
                break;
            }
            default: // MONSTER_INFO: the caravan, moved by the server, with its owner
                if (in.readShort() == ESCORT_ID && c.map == FIELD) {
                    s.send(Cmd.MONSTER_INFO, new Out().s(ESCORT_ID).b(ESCORT.lv()).s(ex).s(ey).i(ESCORT.hp()).i(ESCORT.hp()).b(0)
                            .i(10).s(-1).b(1).b(2).b(0).u(ESCORT_OWNER).l(0).b(0));
                    s.send(Cmd.INFO_MI_NUONG, new Out().b(0).s(ESCORT_ID).u(ESCORT_OWNER));
                }
        }
    }

    /** A player has loaded a map (MapsWorld.arrive): what the server shows there. */
    void arrive(Session s) {
        Char c = s.ch;
        trips.remove(s);
        if (c.map == FIELD) {
            s.send(Cmd.EFF_WEATHER, new Out().b(0).s(120).s(600)); // rain: particles, seconds
            s.send(Cmd.OBJECT_MOVE, move());
        } else if (c.map == PORT) {
            TopUp.notice(s, "Ships to the Harbour leave from the pier: ask the captain.");
        } else if (c.map == ARENA) {
            // its round's end, the teams' houses and players, the player's kills, and a glow and the round's number on arrival
            long round = (System.currentTimeMillis() - epoch) / ROUND_MS + 1, end = epoch + round * ROUND_MS;
            Map<Integer, Integer> players = new HashMap<>();
            for (Session o : w.maps.others(null, ARENA)) {
                players.merge(team(o.ch), 1, Integer::sum);
            }
            for (Session o : w.maps.others(null, ARENA)) {
                for (int team : TEAMS) {
                    Out st = new Out().b(team).b(HOUSES).s(players.getOrDefault(team, 0));
                    o.send(Cmd.STATUS_ARENA, team == TEAMS[0] ? st.b(0).l(end) : st.b(1));
                }
            }
            s.send(Cmd.MARKKILLER, new Out().b(0).s(c.id).s(c.pointPk));
            s.send(Cmd.EFF_SERVER, new Out().b(1).b(0).s(c.id).s(4000).b(0).s(0)); // a glow around the player for 4 s
            s.send(Cmd.SHOW_NUM_EFF, new Out().b(0).s(c.id).u("Round " + round).b(0));
        }
    }

    /** The captain with this id at the character's port, or null. */
    static MapsWorld.Npc captain(Char c, int id) {
        int at = c.map == PORT ? 0 : c.map == HARBOUR ? 1 : -1;
        return at >= 0 && CAPTAINS[at].id() == id ? CAPTAINS[at] : null;
    }

    static int team(Char c) {
        return TEAMS[c.id % TEAMS.length];
    }

    /** The caravan's step along its round, shown to everyone on the field. */
    void walk() {
        int[] to = ROUTE[leg];
        int dx = to[0] - ex, dy = to[1] - ey;
        ex += Integer.signum(dx) * Math.min(STEP, Math.abs(dx));
        ey += Integer.signum(dy) * Math.min(STEP, Math.abs(dy));
        if (ex == to[0] && ey == to[1]) {
            leg = (leg + 1) % ROUTE.length;
        }
        w.fight.toMap(FIELD, Cmd.OBJECT_MOVE, move());
    }

    Out move() {
        return new Out().b(1).s(ESCORT.id()).s(ESCORT_ID).s(ex).s(ey).b(0);
    }
}
