package session

import app.error.ServiceException

/** How a request for a new session key ended. */
sealed class SessionRefreshResult

/** A new session key is in place. */
object SessionRefreshed : SessionRefreshResult()

/** The server refused a new session key. */
class SessionRefreshFailed(val error: ServiceException) : SessionRefreshResult()

/** Waiting for the new session key failed. */
class SessionRefreshError(val error: ServiceException) : SessionRefreshResult()
