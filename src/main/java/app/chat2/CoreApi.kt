/*
 * Declares the session and connection queries a chat core exposes. sendRequest and
 * handleSessionRefresh both forward their Int to requestNewSession, so implementers supply only
 * that one.
 */
package app.chat2

import java.util.concurrent.Future
import session.SessionRefreshResult

internal interface CoreApi {
  fun getSessionKey(): String?

  fun hasSessionKey(): Boolean

  /** Whether the session can still be used: it has its key. */
  val isOpen: Boolean get() = hasSessionKey()

  /**
   * The default methods return this result unchanged, null included.
   */
  fun requestNewSession(reason: Int): Future<SessionRefreshResult>?

  fun sendRequest(request: Int): Future<SessionRefreshResult>? = requestNewSession(request)

  fun handleSessionRefresh(code: Int): Future<SessionRefreshResult>? = requestNewSession(code)

  fun hasCurrentUser(): Boolean

  fun isAvailableWebSocket(): Boolean

  fun isBackground(): Boolean

  fun isConnected(): Boolean
}
