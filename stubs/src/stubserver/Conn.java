// A plain stand-in for the game's server: one connected client.
package stubserver;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;

public class Conn {
    /** Free slot for the world's per-client data. */
    public Object state;
    private final Socket s;
    private final DataOutputStream out;

    Conn(Socket s) throws IOException {
        this.s = s;
        out = new DataOutputStream(s.getOutputStream());
    }

    /** Writes one frame: [byte cmd][int length][payload]. Thread-safe; a closed socket is ignored. */
    public synchronized void send(byte cmd, byte[] payload) {
        try {
            out.writeByte(cmd);
            out.writeInt(payload.length);
            out.write(payload);
            out.flush();
        } catch (IOException e) {
            close();
        }
    }

    public void close() {
        try {
            s.close();
        } catch (IOException e) {
        }
    }

    /** Reads frames until the socket ends, then tells the handler. */
    void readLoop(Handler h) {
        h.onConnect(this);
        try {
            DataInputStream in = new DataInputStream(s.getInputStream());
            while (true) {
                byte cmd = in.readByte();
                byte[] data = new byte[in.readInt()];
                in.readFully(data);
                h.onFrame(this, cmd, data);
            }
        } catch (IOException e) {
        } finally {
            close();
            h.onClose(this);
        }
    }
}
