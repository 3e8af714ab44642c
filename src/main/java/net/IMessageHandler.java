/*
 * Callbacks a network session makes to report its connection state and to deliver each incoming
 * Message.
 */
package net;

/** What a session reports: connect done or failed, connection lost, and each message received. */
public interface IMessageHandler {
    void onConnectOK();

    void onConnectionFail();

    void onDisconnected();

    void onMessage(Message msg);
}
