package app.chat2

import java.util.concurrent.Future
import session.SessionRefreshResult as SessionResult

internal interface CoreApi {
  fun getSessionKey(): String?

  fun hasSessionKey(): Boolean

  /** Whether the session can still be used: it has its key. */
  val isOpen: Boolean get() = hasSessionKey()

  /**
   * May return null instead of a Future.
   */
  fun requestNewSession(reason: Int): Future<SessionResult>?

  fun sendRequest(request: Int): Future<SessionResult>? = requestNewSession(request)

  fun handleSessionRefresh(code: Int): Future<SessionResult>? = requestNewSession(code)

  fun hasCurrentUser(): Boolean

  fun isAvailableWebSocket(): Boolean

  fun isBackground(): Boolean

  fun isConnected(): Boolean
}
