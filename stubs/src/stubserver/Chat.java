// A plain stand-in for the game's server: chat. A line above the character goes to everyone in its
// map and area, a world line to everyone, a private line to the one it names; each carries the
// speaker's name. The wanderer answers what it hears, and the running info line tells who comes in.
package stubserver;

import java.io.DataInputStream;
import java.io.IOException;

final class Chat implements World.Area {
    final World w;

    Chat(World w) {
        this.w = w;
        w.on(this, Cmd.CHAT_POPUP, Cmd.CHAT_WORLD, Cmd.CHAT_TAB);
    }

    @Override
    public void handle(Session s, byte cmd, DataInputStream in) throws IOException {
        // CHAT_TAB: the tab's name, then the line; the others: the line alone
        String first = in.readUTF(), text = (cmd == Cmd.CHAT_TAB ? in.readUTF() : first).trim();
        Char c = s.ch;
        if (c == null || text.isEmpty()) {
            return;
        }
        if (cmd == Cmd.CHAT_TAB) {
            tab(s, first, text);
        } else if (cmd == Cmd.CHAT_WORLD) {
            for (Session o : w.sessions) {
                if (o.ch != null) {
                    o.send(Cmd.CHAT_WORLD, new Out().u(c.name + ": " + text));
                }
            }
        } else if (s.inMap) {
            popup(s, text);
            if (s != w.wanderer.s && w.maps.others(s, c.map).contains(w.wanderer.s)) {
                popup(w.wanderer.s, "Hello, " + c.name + "!");
            }
        }
    }

    /** CHAT_POPUP {id, type 0 (a character), text} to the speaker and everyone in its map and area. */
    void popup(Session s, String text) {
        w.maps.toArea(s, Cmd.CHAT_POPUP, new Out().s(s.ch.id).b(0).u(text));
    }

    /**
     * A line typed in the private tab named to: the addressee gets it under the speaker's name (the
     * name its client shows, lower case), and the speaker's client has shown it already. The wanderer
     * answers in the same tab; a name nobody plays is told in the speaker's info line.
     */
    void tab(Session s, String to, String text) {
        for (Session o : w.sessions) {
            if (o.ch != null && o != s && o.ch.name.equalsIgnoreCase(to)) {
                o.send(Cmd.CHAT_TAB, new Out().u(s.ch.name.toLowerCase()).u(text));
                if (o == w.wanderer.s) {
                    s.send(Cmd.CHAT_TAB, new Out().u(to).u("You wrote: " + text));
                }
                return;
            }
        }
        s.send(Cmd.INFO_EASY_SERVER, new Out().u(to + " is not online.").b(0));
    }

    /** A character enters the world: the running info line to all, and the wanderer's greeting in a private tab. */
    void enter(Session s) {
        int n = 0;
        for (Session o : w.sessions) {
            n += o.ch != null ? 1 : 0;
        }
        for (Session o : w.sessions) {
            if (o.ch != null) {
                o.send(Cmd.INFO_EASY_SERVER, new Out().u(s.ch.name + " has come in: " + n + " online.").b(1));
            }
        }
        s.send(Cmd.CHAT_TAB, new Out().u(w.wanderer.s.ch.name).u("Hello " + s.ch.name + ", write to me here."));
    }
}
