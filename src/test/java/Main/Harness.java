/*
 * Shared statics for the Robolectric tests. init sets up fonts, texts, a 320 x 240 touch screen
 * and a fresh menu, and clears dialogs and focus; it must run before map. map builds a LoadMap
 * from a byte layout and makes GameScreen_2 the game screen. drag feeds pointer events across two
 * update frames. connect, next and disconnect run a stub server whose received frames queue up in
 * frames, oldest first.
 */
package Main;

import CLib.Session_ME;
import CLib.mFont;
import GameScreen.GameScreen_2;
import IxmeNia.LoadMap;
import Model.Menu2;
import Model.T;
import com.fensadex.knightage.TemMidlet;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import net.IMessageHandler;
import net.Message;
import org.robolectric.RuntimeEnvironment;
import stubserver.Conn;
import stubserver.Handler;
import stubserver.StubServer;

/** What the tests' screens need without the art: fonts, texts, the menu, a 320x240 touch screen. */
public class Harness {
    /** What the stand-in server got, in order: {command, payload...}. */
    public static final BlockingQueue<byte[]> frames = new LinkedBlockingQueue<>();
    /**
     * Kept so disconnect can stop it; it is null whenever no connection is open.
     */
    static StubServer server;

    public static void init() {
        TemMidlet.asset = RuntimeEnvironment.getApplication().getAssets();
        mFont.init();
        // Constructing T fills its static text fields; ModelRulesTest relies on the same call to
        // restore them.
        new T();
        GameCanvas.w = 320;
        GameCanvas.h = 240;
        GameCanvas.hw = 160;
        GameCanvas.hh = 120;
        GameCanvas.isTouch = true;
        GameCanvas.menu2 = new Menu2();
        GameCanvas.currentDialog = GameCanvas.subDialog = null;
        GameScreen_2.ObjFocus = null;
        GameCanvas.clearAll();
    }

    /** A w x h map of walkable tiles but the blocked ones, given as {tx, ty} pairs, and the game screen. */
    public static LoadMap map(int w, int h, int... blocked) {
        // Layout: four header bytes with the width at index 1 and the height at index 3, then one
        // byte per tile, row by row. For a 5 x 4 map with (2,1) blocked, d[4 + 1*5 + 2] = d[11]
        // becomes 1.
        byte[] d = new byte[4 + w * h];
        d[1] = (byte) w;
        d[3] = (byte) h;
        for (int i = 0; i < blocked.length; i += 2) d[4 + blocked[i + 1] * w + blocked[i]] = 1;
        LoadMap.load_Table_Map(new byte[] {0, 1, 2});
        GameCanvas.loadmap = new LoadMap();
        GameCanvas.loadmap.loadmap(d);
        // Tests call updateFindRoad and other screen methods through GameCanvas.game, so it is set
        // here.
        GameCanvas.game = GameScreen_2.gI();
        return GameCanvas.loadmap;
    }

    /** Press in one frame; drag to (x2, y2) and release there in the next (the same point: a tap). */
    public static void drag(int x, int y, int x2, int y2) {
        GameCanvas.pointerPressed(x, y);
        // The press gets its own update, so the screen sees it before the drag and release that
        // the next update handles.
        GameCanvas.update();
        GameCanvas.pointerDragged(x2, y2);
        GameCanvas.pointerReleased(x2, y2);
        GameCanvas.update();
    }

    /** Connects Session_ME to a stand-in server that keeps every frame it gets in frames. */
    public static void connect() throws Exception {
        frames.clear();
        // The game port is read back afterwards with gamePort(), not fixed here.
        server = StubServer.start(0, 0, new Handler() {
            public void onConnect(Conn c) {}
            public void onFrame(Conn c, byte cmd, byte[] payload) {
                // Each frame is stored as the command byte followed by the payload, the shape
                // tests compare against, e.g. {USE_POTION, 0, 200}.
                byte[] f = new byte[payload.length + 1];
                f[0] = cmd;
                System.arraycopy(payload, 0, f, 1, payload.length);
                frames.add(f);
            }
            public void onClose(Conn c) {}
        });
        // onConnectOK releases the latch; if it has not fired within 10 s, connect throws an
        // AssertionError.
        CountDownLatch ok = new CountDownLatch(1);
        Session_ME.gI().setHandler(new IMessageHandler() {
            public void onConnectOK() { ok.countDown(); }
            public void onConnectionFail() {}
            public void onDisconnected() {}
            public void onMessage(Message m) {}
        });
        Session_ME.gI().connect("127.0.0.1", server.gamePort());
        if (!ok.await(10, TimeUnit.SECONDS)) throw new AssertionError("no connection");
    }

    /** The next frame the server got (null after 5 s). */
    public static byte[] next() throws InterruptedException {
        // poll gives null on timeout, which fails the array comparison in the calling test.
        return frames.poll(5, TimeUnit.SECONDS);
    }

    public static void disconnect() {
        Session_ME.gI().close();
        // The null check lets tearDown call this after tests that never connected.
        if (server != null) server.stop();
        server = null;
    }
}
