package sessionkey

import app.channels.LoginCommand
import app.chat2.CoreContext
import app.command.Command
import app.command.LogoutCommand
import app.dispatcher.CommandHandler
import app.preferences.LocalCacheStore
import java.util.concurrent.Future
import session.SessionRefreshResult

/** Keeps the session key that the chat server gave at log-in and that every API request carries. */
interface SessionKeyManager : CommandHandler {
    fun getSessionKey(): String?

    fun hasSessionKey(): Boolean = !getSessionKey().isNullOrEmpty()

    fun hasSavedSessionKey(): Boolean

    fun isRefreshingSession(): Boolean

    fun requestNewSession(reason: Int): Future<SessionRefreshResult>?
}

/**
 * The session key from the log-in answer, kept in memory and in the local cache's preferences so
 * that a restarted app can reconnect with it; cleared at log-out.
 */
class DefaultSessionKeyManager(private val context: CoreContext) : SessionKeyManager {
    var sessionHandler: SessionHandler? = null

    @Volatile
    private var sessionKey: String? = LocalCacheStore.getString(KEY)

    override fun getSessionKey(): String? = sessionKey

    override fun hasSavedSessionKey(): Boolean = !LocalCacheStore.getString(KEY).isNullOrEmpty()

    override fun isRefreshingSession(): Boolean = false

    /** A new key comes with the next log-in; nothing is asked of the server here. */
    override fun requestNewSession(reason: Int): Future<SessionRefreshResult>? = null

    override fun onEvent(command: Command, completionHandler: () -> Unit) {
        when (command) {
            is LoginCommand.LoginSuccess -> (command.loginInfo.key ?: command.loginInfo.newKey)?.let {
                sessionKey = it
                LocalCacheStore.putString(KEY, it)
            }
            is LogoutCommand -> {
                sessionKey = null
                LocalCacheStore.remove(KEY)
            }
        }
        completionHandler()
    }

    private companion object {
        const val KEY = "KEY_SESSION_KEY"
    }
}
