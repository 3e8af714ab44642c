// A plain stand-in for the game's server: what the stand-in world does with its clients.
package stubserver;

public interface Handler {
    void onConnect(Conn c);

    /** One whole frame from the client: its command byte and its payload. */
    void onFrame(Conn c, byte cmd, byte[] payload);

    void onClose(Conn c);
}
