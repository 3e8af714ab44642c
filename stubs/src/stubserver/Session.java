// A plain stand-in for the game's server: one connected client, the account it logged in with and
// the character it plays.
package stubserver;

final class Session {
    /** The client's connection; null for the stand-in's own player (Wanderer), to whom nothing is sent. */
    final Conn conn;
    Accounts.Account account;
    /** The character in the world, or null before a character is selected. */
    Char ch;
    /** Whether the templates (items, monsters, names) were sent on this connection. */
    boolean templatesSent, tilesSent;
    /** Whether the client has loaded the character's map (its CHANGE_MAP came back). */
    boolean inMap;
    /** Crafts: the items in the upgrade, move-from, move-to and wing slots; Luck: the lottery reward picked and its glass (-1 none). */
    int upgradeItem = -1, moveFrom = -1, moveTo = -1, wing = -1, lotteryReward = -1, lotteryGlass = -1;
    /** The NPC the player last talked to (its menu, shops and dialogs), -1 none. */
    int npc = -1;

    Session(Conn conn) {
        this.conn = conn;
    }

    void send(byte cmd, Out o) {
        if (conn != null) {
            conn.send(cmd, o.bytes());
        }
    }
}
