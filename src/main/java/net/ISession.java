/*
 * The sending side of a session, taking one finished Message at a time.
 */
package net;

/** Where Cmd_Message sends what it builds. */
public interface ISession {
    void sendMessage(Message m);
}
