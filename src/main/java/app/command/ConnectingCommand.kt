package app.command

/**
 * A command to start the login process.
 * @property userId The user id.
 * @property authToken The auth token, if any.
 */
internal data class ConnectingCommand(
    override val userId: String?,
    override val authToken: String?
) : SessionCommand(), LoginCommand
