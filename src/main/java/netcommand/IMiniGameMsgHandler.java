package netcommand;

/** Handler slot for mini-game messages on GlobalMessageHandler; nothing calls through it. */
public interface IMiniGameMsgHandler {
}
