// A plain stand-in for the game's server: its own other player, a character with no client behind
// it, standing on the village map. The areas of requests between players (Social, Trade, Clans)
// answer for it.
package stubserver;

final class Bot {
    final Char ch = new Char(1000, "tieumai", (byte) 1, (byte) 0, (byte) 9, (byte) 2);

    Bot() {
        ch.x = 23 * 24 + 12;
        ch.y = 15 * 24 + 12;
        ch.potions.put(0, 3);
        ch.materials.put(1, 4);
    }

    /** The other player if it is character id on the map, else null. */
    Char on(int map, int id) {
        return ch.map == map && ch.id == id ? ch : null;
    }
}
