// A plain stand-in for the game's server: the world behind the stand-in's game port. Each client
// command goes to every area (one file each) that registered for it, in the order they registered;
// each reads the payload afresh and answers only what is its own (an NPC, an item of its own).
// Areas reach each other and the shared state through this class.
package stubserver;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class World implements Handler {
    /** One area of the world: answers the commands it registered with on(). */
    interface Area {
        void handle(Session s, byte cmd, DataInputStream in) throws IOException;
    }

    private final Map<Byte, List<Area>> areas = new HashMap<>();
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
    final Pets pets = new Pets(this);
    final Events events = new Events(this);
    final Social social = new Social(this);
    final Trade trade = new Trade(this);
    final Clans clans = new Clans(this);
    final Inventory inventory = new Inventory(this);
    final Npcs npcs = new Npcs(this);
    final Quests quests = new Quests(this);

    /**
     * Areas that share a command (NPC_INFO, USE_MATERIAL...) each read the whole payload and skip what is not theirs;
     * one area's failure does not keep the command from the next (onFrame).
     */
    void on(Area a, byte... cmds) {
        for (byte c : cmds) {
            areas.computeIfAbsent(c, k -> new ArrayList<>()).add(a);
        }
    }

    /** Runs r every ms milliseconds on a timer thread, under the world's lock like the commands. */
    void every(int ms, Runnable r) {
        new java.util.Timer("stub world", true).schedule(new java.util.TimerTask() {
            @Override
            public void run() {
                synchronized (World.this) {
                    r.run();
                }
            }
        }, ms, ms);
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
        for (Area a : areas.getOrDefault(cmd, List.of())) {
            try {
                a.handle((Session) c.state, cmd, Out.in(payload));
            } catch (IOException | RuntimeException e) {
                System.err.println("stub world: command " + cmd + ": " + e);
            }
        }
    }

    @Override
    public synchronized void onClose(Conn c) {
        Session s = (Session) c.state;
        maps.leave(s);
        sessions.remove(s);
    }
}
