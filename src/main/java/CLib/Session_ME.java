/*
 * Keeps a single connection to the game server and moves framed messages both ways. connect starts
 * a daemon thread that opens the socket, stores its output stream, and then stays in read until
 * the stream fails. sendMessage and close share the instance monitor with that thread, so the
 * socket, stream and connected flag always change together. Every handler callback runs under the
 * GameCanvas class lock. This keeps network events in step with the game's frames, and the
 * instance monitor is never held while a handler runs.
 */
package CLib;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import net.IMessageHandler;
import net.ISession;
import net.Message;

/**
 * The one connection to the game server. Frames, both ways: [byte command][int length][payload].
 * connect runs on its own thread, which then reads frames and hands each to the handler (under
 * GameCanvas's frame lock).
 */
public class Session_ME implements ISession {
    private static Session_ME instance;
    public boolean connected;
    private IMessageHandler handler;
    private mSocket sc;
    private DataOutputStream dos;
    /** GameCanvas.update/paint hold it: a handler never changes the world in the middle of a frame. */
    private static final Class<?> LOCK = Main.GameCanvas.class;

    /**
     * Creates the instance lazily on the first call; there is no locking around the check.
     */
    public static Session_ME gI() {
        if (instance == null) instance = new Session_ME();
        return instance;
    }

    public void setHandler(IMessageHandler handler) {
        this.handler = handler;
    }

    /** Connects on a new thread; tells the handler onConnectOK or onConnectionFail. */
    public void connect(final String host, final int port) {
        Thread t = new Thread(() -> {
            mSocket s = new mSocket(host, port);
            // A null inner socket means the connection failed. connected stays false, and this
            // thread ends without reading.
            if (s.s == null) {
                synchronized (LOCK) { handler.onConnectionFail(); }
                return;
            }
            DataInputStream in = s.getInputStream();
            // The socket, stream and flag are published under the same monitor that sendMessage
            // and close use, so neither one ever sees a stream without its socket.
            synchronized (this) {
                sc = s;
                dos = s.getOutputStream();
                connected = true;
            }
            synchronized (LOCK) { handler.onConnectOK(); }
            // This thread stays in read for the life of the connection.
            read(s, in);
        }, "Session_ME");
        t.setDaemon(true);
        t.start();
    }

    /** Hands each frame to the handler until the socket ends; onDisconnected unless close() ended it. */
    private void read(mSocket s, DataInputStream in) {
        try {
            while (true) {
                byte cmd = in.readByte();
                // The length is a signed int. A negative value throws NegativeArraySizeException,
                // which is not an IOException, so its stack trace is printed and the session ends
                // the same way as a lost stream.
                byte[] data = new byte[in.readInt()];
                in.readFully(data);
                synchronized (LOCK) { handler.onMessage(new Message(cmd, data)); }
            }
        } catch (Exception e) {
            if (!(e instanceof java.io.IOException)) e.printStackTrace(); // a handler's fault
            boolean lost;
            synchronized (this) {
                // lost is true only while this reader's socket is still the current one. A close()
                // call or a newer connect replaces sc, and then the handler hears nothing about
                // this socket.
                lost = sc == s;
                if (lost) close();
            }
            // The instance monitor is already released here, so the handler runs holding only
            // LOCK.
            if (lost) synchronized (LOCK) { handler.onDisconnected(); }
        }
    }

    /** Writes the whole frame before it returns, since the caller cleans the message up next. */
    public synchronized void sendMessage(Message m) {
        // Messages sent before onConnectOK or after close are dropped without any error.
        if (!connected) return;
        try {
            byte[] data = m.getData();
            // The header and payload are built in memory and sent in one write. For example,
            // command 5 with a 3-byte payload becomes 8 bytes: 1 for the command, 4 for the length
            // and 3 of data.
            ByteArrayOutputStream bo = new ByteArrayOutputStream(5 + data.length);
            DataOutputStream f = new DataOutputStream(bo);
            f.writeByte(m.command);
            f.writeInt(data.length);
            f.write(data);
            dos.write(bo.toByteArray());
            dos.flush();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** Safe when not connected; does not call onDisconnected. */
    public synchronized void close() {
        // The flag is cleared first, so a later sendMessage returns early instead of using the
        // null stream.
        connected = false;
        dos = null;
        if (sc != null) sc.close();
        sc = null;
    }
}
