/*
 * Buffers one message's payload for writing or reading, creating each stream only when it is first
 * needed.
 */
package net;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * One framed message: a command byte and a payload. An outgoing one is written through writer(); an
 * incoming one is read through reader(), which sees this payload only and throws past its end.
 */
public class Message {
    public byte command;
    private byte[] data;
    private ByteArrayOutputStream os;
    private DataOutputStream dos;
    private DataInputStream dis;

    public Message(byte command) {
        this.command = command;
    }

    public Message(byte command, byte[] data) {
        this.command = command;
        this.data = data;
    }

    /** The same stream on every call, so writes follow one another. */
    public DataOutputStream writer() {
        if (dos == null) {
            os = new ByteArrayOutputStream();
            dos = new DataOutputStream(os);
        }
        return dos;
    }

    /** The same stream on every call, so reads follow one another. */
    public DataInputStream reader() {
        // The input stream is built from getData on the first call only, so bytes written after
        // that are not seen by it.
        if (dis == null) dis = new DataInputStream(new ByteArrayInputStream(getData()));
        return dis;
    }

    /** The payload: what was written so far, or what was received. */
    public byte[] getData() {
        // Once writer has been used, the written bytes take the place of any received data; each
        // call returns a new copy of the buffer.
        if (os != null) return os.toByteArray();
        return data == null ? new byte[0] : data;
    }

    /**
     * Closes whichever streams were created; a failure to close is ignored.
     */
    public void cleanup() {
        try {
            if (dos != null) dos.close();
            if (dis != null) dis.close();
        } catch (IOException e) {
        }
    }
}
