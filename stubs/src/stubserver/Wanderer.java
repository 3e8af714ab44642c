// A plain stand-in for the game's server: the stand-in's own other player, "wanderer". It walks to
// and fro along a stretch of the village (map 0, area 0), and the players there see it, ask about
// it and talk to it as to any character (Chat answers for it). It has no connection.
package stubserver;

final class Wanderer {
    /** Walks between tile columns FROM and TO on tile row ROW, STEP px every PERIOD ms. */
    static final int FROM = 12, TO = 26, ROW = 18, STEP = 24, PERIOD = 200;
    final World w;
    final Session s = new Session(null);
    int dir = 1;

    Wanderer(World w) {
        this.w = w;
        s.ch = w.accounts.newChar(new Accounts.Account("", ""), "wanderer", 2, 1, 9, 2);
        s.ch.x = FROM * 24 + 12;
        s.ch.y = ROW * 24 + 12;
        s.inMap = true;
        w.sessions.add(s);
        w.every(PERIOD, this::step);
    }

    /** One step, turning at either end, shown to the players of its map and area (under the world's lock: World.every). */
    void step() {
        Char c = s.ch;
        Integer at = null;
        for (Session o : w.maps.others(s, c.map)) {
            if (Math.abs(o.ch.x - c.x) < STEP && Math.abs(o.ch.y - c.y) <= STEP) {
                at = o.ch.x; // it stops on the column of a player who stands at its path (to be talked to)
            }
        }
        if (at != null && at == c.x) {
            return;
        }
        if (at == null && (c.x + dir * STEP > TO * 24 + 12 || c.x + dir * STEP < FROM * 24 + 12)) {
            dir = -dir;
        }
        c.x = at != null ? at : c.x + dir * STEP;
        for (Session o : w.maps.others(s, c.map)) {
            o.send(Cmd.OBJECT_MOVE, MapsWorld.playerMove(c));
        }
    }
}
