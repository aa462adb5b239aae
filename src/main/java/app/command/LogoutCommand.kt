package app.command

import connection.DisconnectReason

/**
 * A command triggering a logout.
 * @param reason The logout trigger.
 */
internal data class LogoutCommand(val reason: DisconnectReason) : SessionCommand()
