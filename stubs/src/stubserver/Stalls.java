// A plain stand-in for the game's server: a player's stall, as far as opening and closing it. The
// slogan shows over the seller to everyone in its map and area; what is offered stays on the
// seller's client (nothing is bought here).
package stubserver;

import java.io.DataInputStream;
import java.io.IOException;

final class Stalls implements World.Area {
    final World w;

    Stalls(World w) {
        this.w = w;
        w.on(this, Cmd.MUA_BAN);
    }

    @Override
    public void handle(Session s, byte cmd, DataInputStream in) throws IOException {
        if (s.ch == null || !s.inMap) {
            return;
        }
        byte type = in.readByte();
        if (type == 0) {
            // the offers (short id, int price, short quantity, byte category each), then the slogan
            in.skipBytes(in.readByte() * 9);
            w.maps.toArea(s, Cmd.MUA_BAN, new Out().b(1).s(s.ch.id).u(in.readUTF()));
        } else if (type == 4) {
            w.maps.toArea(s, Cmd.MUA_BAN, new Out().b(2).s(s.ch.id));
        }
    }
}
