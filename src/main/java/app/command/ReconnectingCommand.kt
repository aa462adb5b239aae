package app.command

/**
 * A command indicating the start of reconnecting.
 * @property lazyCallNotAllowed Whether a lazy call is not allowed.
 */
internal data class ReconnectingCommand(val lazyCallNotAllowed: Boolean) : SessionCommand()
