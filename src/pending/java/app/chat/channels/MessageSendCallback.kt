package app.chat.channels

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import app.error.e_2
import message.e1_2
import app.chat.listeners.q0_2

// Resumes the continuation with true once the message was sent, or with an error otherwise.
class MessageSendCallback(private val continuation: Continuation<Boolean>) : q0_2 {

    /**
     * The error is checked before the message, so a reply that carries both resumes with an
     * exception.
     */
    override fun a(userMessage: e1_2?, serviceException: e_2?) {
        serviceException?.let {
            sw.a_2.a.b("Error sending message. error=${it.message}")
            // The continuation is resumed exactly once; each branch returns right after resuming
            // it.
            return continuation.resumeWithException(
                IllegalStateException("Error sending request. Please try again later.")
            )
        }

        userMessage?.let {
            return continuation.resume(true)
        }

        // Both arguments null counts as a failure, not a success.
        sw.a_2.a.b("Error sending message. Please try again later.")
        return continuation.resumeWithException(
            IllegalStateException("Error sending request. Please try again later.")
        )
    }
}
