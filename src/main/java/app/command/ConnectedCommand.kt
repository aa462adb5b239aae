package app.command

import app.channels.LoginCommand

/**
 * A command indicating that the user is logged in to the chat server.
 * @property userInfo The chat server's log-in answer.
 */
internal open class ConnectedCommand(val userInfo: LoginCommand.LoginSuccess) : SessionCommand() {
    /** True when the collections may keep their lists after this log-in; no log-in asks for that yet. */
    open val skipRefresh: Boolean get() = false
}

/** A command indicating that the user is logged in again after the connection was lost. */
internal class ReconnectedCommand(userInfo: LoginCommand.LoginSuccess) : ConnectedCommand(userInfo)

/** A command indicating that the connection is closed and stays so. */
internal object DisconnectedCommand : SessionCommand()
