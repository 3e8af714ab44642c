// A plain stand-in for the game's server: the world behind the stand-in's game port. Each client
// command goes to the area (one file each) that registered for it; areas reach each other and the
// shared state through this class.
package stubserver;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class World implements Handler {
    /** One area of the world: answers the commands it registered with on(). */
    interface Area {
        void handle(Session s, byte cmd, DataInputStream in) throws IOException;
    }

    private final Map<Byte, Area> areas = new HashMap<>();
    final List<Session> sessions = new CopyOnWriteArrayList<>();

    // The world's data and areas, one line each; an area registers its commands in its constructor.
    final Templates templates = new Templates(this);
    final Accounts accounts = new Accounts(this);
    final Chars chars = new Chars(this);
    final MapsWorld maps = new MapsWorld(this);
    final Images images = new Images(this);
    final MapAreas mapAreas = new MapAreas(this);
    final Chat chat = new Chat(this);
    final Stalls stalls = new Stalls(this);
    final Wanderer wanderer = new Wanderer(this);
    final Fight fight = new Fight(this);
    final Skills skills = new Skills(this);
    final Crafts crafts = new Crafts(this);
    final Luck luck = new Luck(this);
    final TopUp topUp = new TopUp(this);
    final Social social = new Social(this);
    final Trade trade = new Trade(this);
    final Clans clans = new Clans(this);
    final Inventory inventory = new Inventory(this);
    final Npcs npcs = new Npcs(this);
    final Quests quests = new Quests(this);

    /** Areas that share a command (NPC_INFO, USE_MATERIAL...) each read the whole payload and skip what is not theirs. */
    void on(Area a, byte... cmds) {
        for (byte c : cmds) {
            areas.merge(c, a, (x, y) -> (s, cmd, in) -> {
                in.mark(Integer.MAX_VALUE);
                x.handle(s, cmd, in);
                in.reset();
                y.handle(s, cmd, in);
            });
        }
    }

    @Override
    public void onConnect(Conn c) {
        Session s = new Session(c);
        c.state = s;
        sessions.add(s);
    }

    /** Frames from all clients are handled one at a time, so areas need no locks of their own. */
    @Override
    public synchronized void onFrame(Conn c, byte cmd, byte[] payload) {
        Area a = areas.get(cmd);
        if (a == null) {
            return;
        }
        try {
            a.handle((Session) c.state, cmd, Out.in(payload));
        } catch (IOException | RuntimeException e) {
            System.err.println("stub world: command " + cmd + ": " + e);
        }
    }

    @Override
    public synchronized void onClose(Conn c) {
        Session s = (Session) c.state;
        maps.leave(s);
        sessions.remove(s);
    }
}
