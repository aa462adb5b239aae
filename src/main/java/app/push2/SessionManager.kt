package app.push2

import android.content.Context
import app.broadcast.LifeCycleBroadcaster
import app.chat.member.User
import app.chat2.CoreContext
import app.command.Command
import app.command.LogoutCommand
import app.dispatcher.CommandHandler
import app.dispatcher.EventDispatcher
import app.login2.LoginInfo
import com.google.gson.JsonObject

/**
 * The logged-in chat user: taken from the chat server's log-in answer, with the reconnect settings
 * that came with it; forgotten at log-out.
 */
class SessionManager(
    private val context: Context,
    private val chatContext: CoreContext,
    private val dispatcher: EventDispatcher
) : CommandHandler {
    val session = Session()

    val sessionInfo: Session get() = session

    /** The app's listeners of user events. */
    val broadcaster = LifeCycleBroadcaster<Any>(true)

    fun onLogin(user: User, json: JsonObject? = null) {
        session.currentUser = user
        session.reconnectConfig = ReconnectConfig(json?.getAsJsonObject("reconnect"))
        chatContext.socket = user
    }

    fun hasCachedUser(): Boolean = session.currentUser != null

    /** Takes the user of an API log-in. */
    fun updateConnectionConfig(config: LoginInfo) = onLogin(config.session, config.json)

    fun hasConnectionConfig(): Boolean = hasCachedUser()

    override fun onEvent(command: Command, completionHandler: () -> Unit) {
        if (command is LogoutCommand) {
            session.currentUser = null
            chatContext.socket = null
        }
        completionHandler()
    }

    class Session {
        @Volatile
        var currentUser: User? = null

        val user: User? get() = currentUser

        var reconnectConfig = ReconnectConfig(null)
    }

    /**
     * How the connection retries, in seconds: the first delay, its growth per try and its cap, and
     * how many tries (-1 for no limit).
     */
    class ReconnectConfig(json: JsonObject?) {
        val initialDelay: Float = json?.get("interval")?.takeIf { it.isJsonPrimitive }?.asFloat ?: 3f
        val maxDelay: Float = json?.get("max_interval")?.takeIf { it.isJsonPrimitive }?.asFloat ?: 30f
        val delayStep: Float = json?.get("mul")?.takeIf { it.isJsonPrimitive }?.asFloat ?: 3f
        val maxRetryCount: Int = json?.get("retry_cnt")?.takeIf { it.isJsonPrimitive }?.asInt ?: -1
    }
}
