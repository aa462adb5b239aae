package app.command

import app.service.Service

/** A command asking the session key manager to log the user in through the API, without a socket. */
internal class AuthenticateCommand(override val userId: String?, override val authToken: String?) : SessionCommand(), LoginCommand

/** A command indicating that the API log-in gave a session key. */
internal class AuthenticatedCommand(
    override val sessionKey: String?,
    override val services: List<Service>,
    val sessionExpiresIn: Long
) : SessionCommand(), Authenticated

/** A command indicating that the API log-in failed. */
internal object AuthenticationFailedCommand : SessionCommand()

/** A command asking every part of the engine to drop what a failed log-in left behind. */
internal class ResetCommand : SessionCommand()

/** The app came to the foreground; [hasConnectionManager] tells whether a connection exists. */
internal class EnterForegroundCommand(val hasConnectionManager: Boolean) : SessionCommand()

/** The app went to the background. */
internal object EnterBackgroundCommand : SessionCommand()

/** The device got its network back; [hasConnectionManager] tells whether a connection exists. */
internal class NetworkConnectedCommand(val hasConnectionManager: Boolean) : SessionCommand()

/** The device lost its network. */
internal object NetworkDisconnectedCommand : SessionCommand()
