package app.command

import app.error.ServiceException

/**
 * A command indicating that the network connection was dropped. If [cause] is not `null`, it contains an error object.
 * @param cause The error which occurred, or `null` if there was none.
 */
internal data class InternalDisconnectedCommand(val cause: ServiceException? = null) : SessionCommand()
