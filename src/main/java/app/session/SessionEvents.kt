package app.session

import app.command.SessionCommand
import app.error.ServiceException

/** The session key was refreshed. */
internal object SessionRefreshEvent : SessionCommand()

/** The session key has expired and must be refreshed before the socket reconnects. */
internal object SessionExpiredEvent : SessionCommand()

/** The session was closed for good (its token was revoked). */
internal object SessionClosedEvent : SessionCommand()

/** Refreshing the session key failed. */
internal class SessionErrorEvent(val exception: ServiceException) : SessionCommand()
