package app.chat2

import java.util.concurrent.Future
import session.SessionResult

internal interface CoreApi {
  val sessionKey: String?

  val isOpen: Boolean

  /**
   * May return null instead of a Future.
   */
  fun sendRequest(request: Int): Future<SessionResult>?

  fun isBackground(): Boolean

  fun isConnected(): Boolean
}
