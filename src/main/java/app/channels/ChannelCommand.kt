package app.channels

/**
 * A command the chat server sends about a channel or its messages; [historyFallback] marks one
 * that came from the HTTP API instead of the socket.
 */
abstract class ChannelCommand(commandType: CommandType, json: String?, historyFallback: Boolean = false) :
    ReceiveSBCommand(commandType, json, historyFallback)
