// A plain stand-in for the game's server: builds one message payload field by field, in the order
// the client's handler reads it (DataOutputStream widths: b byte, s short, i int, l long, z boolean,
// u modified-UTF-8 string).
package stubserver;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;

final class Out {
    private final ByteArrayOutputStream buf = new ByteArrayOutputStream();
    private final DataOutputStream d = new DataOutputStream(buf);

    interface W {
        void run() throws IOException;
    }

    private Out put(W w) {
        try {
            w.run();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return this;
    }

    Out b(int v) {
        return put(() -> d.writeByte(v));
    }

    Out s(int v) {
        return put(() -> d.writeShort(v));
    }

    Out i(int v) {
        return put(() -> d.writeInt(v));
    }

    Out l(long v) {
        return put(() -> d.writeLong(v));
    }

    Out z(boolean v) {
        return put(() -> d.writeBoolean(v));
    }

    Out u(String v) {
        return put(() -> d.writeUTF(v));
    }

    /** The bytes alone. */
    Out raw(byte[] v) {
        return put(() -> d.write(v));
    }

    /** A short length, then the bytes. */
    Out blob(byte[] v) {
        return s(v.length).raw(v);
    }

    /** byte count, then each row as byte length + bytes (the client's jagged byte tables). */
    Out table(byte[][] t) {
        b(t.length);
        for (byte[] r : t) {
            b(r.length).raw(r);
        }
        return this;
    }

    byte[] bytes() {
        return buf.toByteArray();
    }

    /** Reads a client payload. */
    static DataInputStream in(byte[] payload) {
        return new DataInputStream(new ByteArrayInputStream(payload));
    }
}
