/*
 * Turns the chat server's connect result into the result of a suspended connect call, resuming the
 * coroutine once with either an exception or the user's active flag.
 */
package app.chat.channels

import app.chat.listeners.UserResultCallback
import app.chat.member.User
import app.error.ServiceException
import attendees.toException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

class ConnectCallback(
    private val continuation: kotlin.coroutines.Continuation<Boolean>,
    private val handler: SendbirdConnectionHandler,
    private val participantName: String
) : UserResultCallback {
    override fun onUserResult(user: User?, e: ServiceException?) {
        // A missing user with no error still fails, with a generic message.
        if (e != null || user == null) {
            e?.printStackTrace()
            continuation.resumeWithException(
                if (e != null) e.toException()
                else IllegalStateException("Cannot connect to chat server. Please try again later.")
            )
        } else {
            // A null isActive counts as active, so only an explicit false resumes with false.
            val isActive: Boolean = user.isActive != false
            // Adds this screen so that later connect calls reuse the connection.
            handler.screenIds.add(participantName)
            continuation.resume(isActive)
        }
    }
}
