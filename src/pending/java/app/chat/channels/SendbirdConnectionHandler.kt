package app.chat.channels

import android.content.Context
import app.session2.SessionManager
import attendees.chatProfileUrl
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CompletableDeferred

/**
 * Keeps one chat server connection shared by every screen that calls connect, and disconnects only
 * when the last of them leaves.
 */
class SendbirdConnectionHandler(
    private val context: Context,
    private val sendbirdChannelCollection: ChannelRepository,
    val appDataStore: SessionManager
) : ChatConnectionHandler {

    /**
     * Holds the participant names currently using the connection. Names are stored once each, so
     * repeated connects with one name count once.
     */
    val screenIds = HashSet<String>()
    /**
     * Set when a disconnect starts. connect waits on it so it does not reconnect while the
     * disconnect is still running.
     */
    var connectDeferred: CompletableDeferred<Boolean>? = null

    // Supplies the signed-in participant's details to the chat SDK
    val userProvider = object : nq.b0_2 {
        override fun a(): String {
            return appDataStore.getRegParticipant()?.displayName ?: ""
        }

        override fun b(): String {
            // Throws when no participant is registered, because the SDK cannot identify the user
            // without this id.
            return appDataStore.getRegParticipant()?.chatUserId
                ?: throw IllegalStateException("Chat initialization failed. Please try after some time.")
        }

        override fun c(): String {
            val participant = appDataStore.getRegParticipant()
                ?: throw IllegalStateException("Chat initialization failed. Please try after some time.")
            return participant.chatProfileUrl()
        }
    }

    override fun disconnect(participantName: String) {
        screenIds.remove(participantName)
        if (qm.r0_2.h() != null) {
            // Last screen gone: disconnect from the chat server
            if (screenIds.isEmpty()) {
                // Replaced before the disconnect call so that any connect arriving meanwhile waits
                // on the new deferred.
                connectDeferred = CompletableDeferred()

                try {
                    qm.r0_2.n(true).y(
                        ko.h_2.NORMAL,
                        qm.f_2(0, ChatDisconnectHandler(this))
                    )
                } catch (exception: Exception) {
                    exception.printStackTrace()
                }
            }
        }
    }

    override suspend fun connect(participantName: String): Boolean {
        // Suspends only while a disconnect set up the deferred. Once that deferred completes,
        // later calls pass straight through.
        connectDeferred?.await()
        val userId = appDataStore.getRegParticipant()?.chatUserId
        return suspendCoroutine { continuation ->
            when {
                userId == null -> {
                    continuation.resumeWithException(
                        IllegalStateException("Cannot connect to chat server. Please try again later.")
                    )
                }
                // Reuses the existing connection and only registers this screen with it.
                screenIds.isNotEmpty() || qm.r0_2.h() != null -> {
                    screenIds.add(participantName)
                    continuation.resume(true)
                    sw.a_2.a.a("connect screenIds=${screenIds.size}")
                }
                else -> {
                    // The first connection is made here. ConnectCallback registers the screen and
                    // resumes the coroutine.
                    qm.r0_2.d(userId, null, ConnectCallback(continuation, this, participantName))
                }
            }
        }
    }

    override suspend fun init(): Boolean {
        return suspendCoroutine { continuation ->
            if (qm.r0_2.k()) {
                continuation.resume(true)
                sw.a_2.a.a("SDK initialized already")
            } else {
                val initParams = SdkInitParams(this, continuation)
                // The lock on the SDK class keeps two concurrent init calls from running the SDK
                // setup at the same time.
                synchronized(fq.i_2::class.java) {
                    fq.i_2.a(c5.f_2(), initParams, vq.o_2(context, initParams.a()), context)
                }
            }
        }
    }
}
