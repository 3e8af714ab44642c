// A plain stand-in for the game's server: one connected client, the account it logged in with and
// the character it plays.
package stubserver;

final class Session {
    final Conn conn;
    Accounts.Account account;
    /** The character in the world, or null before a character is selected. */
    Char ch;
    /** Whether the templates (items, monsters, names) were sent on this connection. */
    boolean templatesSent, tilesSent;
    /** Whether the client has loaded the character's map (its CHANGE_MAP came back). */
    boolean inMap;
    /** The NPC the player last talked to (its menu, shops and dialogs), -1 none. */
    int npc = -1;

    Session(Conn conn) {
        this.conn = conn;
    }

    void send(byte cmd, Out o) {
        conn.send(cmd, o.bytes());
    }
}
