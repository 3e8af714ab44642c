// A plain stand-in for the game's server: the areas (copies) of each map. Characters see only those
// in their own area; the area list tells how full each area is, and a character can move to another.
package stubserver;

import java.io.DataInputStream;
import java.io.IOException;

final class MapAreas implements World.Area {
    /** Areas per map; from FULL characters on an area shows as full. */
    static final int N = 3, FULL = 5;
    final World w;

    MapAreas(World w) {
        this.w = w;
        w.on(this, Cmd.UPDATE_STATUS_AREA, Cmd.CHANGE_AREA);
    }

    @Override
    public void handle(Session s, byte cmd, DataInputStream in) throws IOException {
        Char c = s.ch;
        if (c == null || !s.inMap) {
            return;
        }
        if (cmd == Cmd.UPDATE_STATUS_AREA) {
            // status per area (0 free, 1 busy, 2 full) and a second status byte left 0, then the names
            int[] n = new int[N];
            for (Session o : w.sessions) {
                if (o.inMap && o.ch.map == c.map) {
                    n[o.ch.area]++;
                }
            }
            Out o = new Out().b(N);
            for (int k : n) {
                o.b(k == 0 ? 0 : k < FULL ? 1 : 2).b(0);
            }
            for (int i = 0; i < N; i++) {
                o.u("Area " + (i + 1));
            }
            s.send(Cmd.UPDATE_STATUS_AREA, o);
            return;
        }
        int a = in.readByte();
        if (a < 0 || a >= N) {
            return;
        }
        // the others of the old area see the character leave; the client then loads the area and
        // asks for what is in it with an empty CHANGE_MAP (MapsWorld.arrive)
        w.maps.leave(s);
        c.area = a;
        s.send(Cmd.CHANGE_AREA, new Out().b(a).s(c.x / 24).s(c.y / 24));
    }
}
