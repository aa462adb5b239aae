/*
 * Runs the chat SDK's startup and one shared server connection, counted by screen name. init
 * resumes at once when the SDK is ready; otherwise it hands SdkInitParams to the UI kit, and
 * ChatInitCallback resumes it. connect waits for any disconnect in progress, then either joins the
 * existing connection or opens one through ConnectCallback, which adds the name. disconnect drops
 * the name and closes the connection when the last name goes while a user is current.
 */
package app.chat.channels

import android.content.Context
import app.callbacks3.ChatFacade
import com.sendbird.uikit.SendbirdUIKit
import com.sendbird.uikit.interfaces.UserInfo
import connection.DisconnectReason
import timber.log.Timber
import app.session2.SessionManager
import attendees.chatProfileUrl
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CompletableDeferred

class SendbirdConnectionHandler(
    private val context: Context,
    private val sendbirdChannelCollection: ChannelRepository,
    val appDataStore: SessionManager
) : ChatConnectionHandler {

    /**
     * Screen names that use the connection. Because it is a set, a name added twice is removed by
     * one disconnect.
     */
    val screenIds = HashSet<String>()
    var connectDeferred: CompletableDeferred<Boolean>? = null

    // Supplies the signed-in participant's details to the chat SDK
    val userProvider = object : UserInfo {
        override fun getNickname(): String {
            // Falls back to an empty nickname, while the id and profile getters throw when no
            // participant is stored.
            return appDataStore.getRegParticipant()?.let { attendees.participantName(it) } ?: ""
        }

        override fun getUserId(): String {
            return appDataStore.getRegParticipant()?.id
                ?: throw IllegalStateException("Chat initialization failed. Please try after some time.")
        }

        override fun getProfileUrl(): String {
            val participant = appDataStore.getRegParticipant()
                ?: throw IllegalStateException("Chat initialization failed. Please try after some time.")
            return participant.chatProfileUrl()
        }
    }

    override fun disconnect(participantName: String) {
        screenIds.remove(participantName)
        // The name is removed even when no user is current, and in that case nothing is
        // disconnected.
        if (ChatFacade.getCurrentUser() != null) {
            // Last screen gone: disconnect from the chat server
            if (screenIds.isEmpty()) {
                // Set before disconnecting so that any later connect suspends on it first.
                connectDeferred = CompletableDeferred()

                try {
                    ChatFacade.getMain(true).disconnect(
                        DisconnectReason.NORMAL,
                        ChatDisconnectHandler(this)
                    )
                } catch (exception: Exception) {
                    exception.printStackTrace()
                }
            }
        }
    }

    override suspend fun connect(participantName: String): Boolean {
        // Null means no disconnect has been started, so nothing is awaited.
        connectDeferred?.await()
        val userId = appDataStore.getRegParticipant()?.id
        return suspendCoroutine { continuation ->
            when {
                userId == null -> {
                    continuation.resumeWithException(
                        IllegalStateException("Cannot connect to chat server. Please try again later.")
                    )
                }
                // A registered screen or a current user is taken as a live connection, so only the
                // name is added.
                screenIds.isNotEmpty() || ChatFacade.getCurrentUser() != null -> {
                    screenIds.add(participantName)
                    continuation.resume(true)
                    Timber.d("connect screenIds=${screenIds.size}")
                }
                else -> {
                    // ConnectCallback adds the name only after the server returns a user.
                    ChatFacade.connect5(userId, null, ConnectCallback(continuation, this, participantName))
                }
            }
        }
    }

    override suspend fun init(): Boolean {
        return suspendCoroutine { continuation ->
            if (ChatFacade.isInitialized()) {
                continuation.resume(true)
                Timber.d("SDK initialized already")
            } else {
                val initParams = SdkInitParams(this, continuation)
                // Locking on the UI kit class keeps concurrent init calls from entering SDK init
                // together.
                synchronized(SendbirdUIKit::class.java) {
                    SendbirdUIKit.init(initParams, context)
                }
            }
        }
    }
}
