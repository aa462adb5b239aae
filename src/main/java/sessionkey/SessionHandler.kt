package sessionkey

import app.chat.listeners.SimpleCallback
import app.error.ServiceException
import java.util.concurrent.Future
import session.SessionRefreshResult

/** What the session key manager tells the chat engine, and asks of it. */
interface SessionHandler {
    fun onSessionRefreshed()

    fun onSessionError(sendbirdException: ServiceException)

    fun onSessionClosed(handler: SimpleCallback)

    fun requestNewSession(reason: Int): Future<SessionRefreshResult>?

    fun hasSavedSessionKey(): Boolean

    fun isRefreshingSession(): Boolean
}
