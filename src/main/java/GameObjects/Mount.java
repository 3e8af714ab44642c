/*
 * A map object of type 10 with an empty update. paint calls paintMount with its last flag false
 * and then true, at the mount's own place and facing.
 */
package GameObjects;

import CLib.mGraphics;

/**
 * A mount standing on the map as decoration (the stable): mount type and facing. Two mounts of
 * the same type, facing and place are equal, so the stable's are added only once.
 */
public class Mount extends MainObject {

    public Mount(byte type, byte dir, int x, int y) {
        super(-1, (byte) 10, "", x, y);
        typeMount = type;
        Direction = dir;
    }

    @Override
    public void update() {
    }

    @Override
    public void paint(mGraphics g) {
        paintMount(g, x, y, Direction, false);
        paintMount(g, x, y, Direction, true);
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof Mount)) {
            return false;
        }
        Mount m = (Mount) o;
        return m.typeMount == typeMount && m.Direction == Direction && m.x == x && m.y == y;
    }

    @Override
    public int hashCode() {
        // Uses the same four fields as equals, so equal mounts hash alike. Type 1, facing 2 at
        // (10, 20) gives ((1·4+2)·31+10)·31+20 = 6096.
        return ((typeMount * 4 + Direction) * 31 + x) * 31 + y;
    }
}
