/*
 * Runs Session_ME against a StubServer on a loopback port. serverSide and clientSide both feed one
 * queue, events, so the tests can read what each side saw, in the order it happened. The server's
 * onConnect sends every toSend frame, so a test must set toSend before calling connect(). In each
 * toSend entry, byte 0 is the command and the rest is the payload. next() waits up to 10 seconds
 * per event and fails when nothing arrives. tearDown closes the session and stops the server after
 * every test.
 */
package net;

import static org.junit.Assert.*;

import CLib.Session_ME;
import java.io.EOFException;
import java.net.ServerSocket;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import netcommand.Cmd_Message;
import netcommand.global.GlobalService;
import org.junit.After;
import org.junit.Test;
import stubserver.Conn;
import stubserver.Handler;
import stubserver.StubServer;

/** Session_ME and Message against the stand-in server, over a loopback socket. */
public class ProtocolTest {
    /** Everything either side reports, in order: "connect", "fail", "lost", a Message, or a frame. */
    final BlockingQueue<Object> events = new LinkedBlockingQueue<>();
    StubServer server;
    byte[][] toSend = {};

    final Handler serverSide = new Handler() {
        public void onConnect(Conn c) {
            // Strips the command byte so that only the payload is sent after it.
            for (byte[] f : toSend) c.send(f[0], java.util.Arrays.copyOfRange(f, 1, f.length));
        }

        public void onFrame(Conn c, byte cmd, byte[] payload) {
            events.add(new Message(cmd, payload));
            // Closing the server's side here gives the client a connection loss that the client
            // did not ask for.
            if (cmd == Cmd_Message.PLAYER_EXIT) c.close();
        }

        public void onClose(Conn c) {
        }
    };

    final IMessageHandler clientSide = new IMessageHandler() {
        public void onConnectOK() { events.add("connect"); }
        public void onConnectionFail() { events.add("fail"); }
        public void onDisconnected() { events.add("lost"); }
        public void onMessage(Message msg) { events.add(msg); }
    };

    Object next() throws InterruptedException {
        Object o = events.poll(10, TimeUnit.SECONDS);
        assertNotNull("nothing arrived", o);
        return o;
    }

    void connect() throws Exception {
        // The server is started only once, so the second connect() in a test reuses the same port.
        if (server == null) server = StubServer.start(0, 0, serverSide);
        Session_ME.gI().setHandler(clientSide);
        Session_ME.gI().connect("127.0.0.1", server.gamePort());
        assertEquals("connect", next());
        assertTrue(Session_ME.gI().connected);
    }

    static byte[] rest(Message m) throws Exception {
        // Relies on available() giving the whole unread payload, so the test compares every byte
        // the message still holds.
        byte[] b = new byte[m.reader().available()];
        m.reader().readFully(b);
        return b;
    }

    @After
    public void tearDown() {
        Session_ME.gI().close();
        if (server != null) server.stop();
    }

    @Test
    public void aRequestReachesTheServerIntact() throws Exception {
        connect();
        GlobalService.gI().player_move((short) 300, (short) -2);
        GlobalService.gI().chatTab("ab", "c");
        Message m = (Message) next();
        assertEquals(Cmd_Message.OBJECT_MOVE, m.command);
        // 300 is the big-endian short 0x012C, giving bytes 1 and 44. -2 is 0xFFFE, giving bytes -1
        // and -2.
        assertArrayEquals(new byte[] {1, 44, -1, -2}, rest(m));
        m = (Message) next();
        assertEquals(Cmd_Message.CHAT_TAB, m.command);
        // Each string goes out as a two-byte length followed by its bytes: 0,2,'a','b' and then
        // 0,1,'c'.
        assertArrayEquals(new byte[] {0, 2, 'a', 'b', 0, 1, 'c'}, rest(m));
    }

    @Test
    public void framesFromTheServerReachOnMessageWhole() throws Exception {
        // A 100000-byte payload, more than 65535, behind the command byte. The i × 7 pattern makes
        // any shifted or lost byte show in the comparison.
        byte[] big = new byte[100001];
        for (int i = 0; i < big.length; i++) big[i] = (byte) (i * 7);
        big[0] = Cmd_Message.LOAD_IMAGE;
        toSend = new byte[][] {{Cmd_Message.LOGIN_FAIL, 5}, big};
        connect();
        Message m = (Message) next();
        assertEquals(Cmd_Message.LOGIN_FAIL, m.command);
        assertEquals(5, m.reader().readByte());
        m = (Message) next();
        assertEquals(Cmd_Message.LOAD_IMAGE, m.command);
        assertArrayEquals(java.util.Arrays.copyOfRange(big, 1, big.length), rest(m));
    }

    @Test
    public void aReadPastThePayloadThrows() throws Exception {
        toSend = new byte[][] {{Cmd_Message.LOGIN_FAIL, 9}, {Cmd_Message.CHAT_POPUP, 4}};
        connect();
        Message m = (Message) next();
        assertEquals(9, m.reader().readByte());
        // The payload was exactly one byte, so nothing is left. The failed read below must not
        // disturb the next frame, which still gives 4.
        assertEquals(0, m.reader().available());
        try {
            m.reader().readByte();
            fail("read past the end");
        } catch (EOFException expected) {
        }
        assertEquals(4, ((Message) next()).reader().readByte());
    }

    @Test
    public void connectingWhereNothingListensFails() throws Exception {
        int port;
        // Binds a free port and closes it again, so nothing should be listening there when the
        // client connects.
        try (ServerSocket s = new ServerSocket(0)) {
            port = s.getLocalPort();
        }
        Session_ME.gI().setHandler(clientSide);
        Session_ME.gI().connect("127.0.0.1", port);
        assertEquals("fail", next());
        assertFalse(Session_ME.gI().connected);
    }

    @Test
    public void onlyALostConnectionIsReportedAsDisconnected() throws Exception {
        connect();
        GlobalService.gI().send_cmd_server(Cmd_Message.PLAYER_EXIT);
        assertEquals(Cmd_Message.PLAYER_EXIT, ((Message) next()).command);
        // The server closed after PLAYER_EXIT, which the client reports as "lost" and also marks
        // as no longer connected.
        assertEquals("lost", next());
        assertFalse(Session_ME.gI().connected);
        connect();
        Session_ME.gI().close();
        Session_ME.gI().close();
        // Closing from the client side, twice, must put nothing in the queue: neither "lost" nor a
        // second report.
        assertNull(events.poll(500, TimeUnit.MILLISECONDS));
    }
}
