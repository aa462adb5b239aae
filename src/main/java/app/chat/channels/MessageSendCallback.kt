/*
 * Adapts the chat SDK's user message callback to a suspended coroutine waiting for a Boolean. The
 * exception is checked first, then the message.
 */
package app.chat.channels

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import app.chat.listeners.UserMessageCallback
import app.error.ServiceException
import message.UserMessage
import timber.log.Timber

// Resumes the continuation with true once the message was sent, or with an error otherwise.
class MessageSendCallback(private val continuation: Continuation<Boolean>) : UserMessageCallback {

    override fun onUserMessage(userMessage: UserMessage?, serviceException: ServiceException?) {
        // An exception wins even if a message is also given, and its text is replaced by a generic
        // one.
        serviceException?.let {
            Timber.e("Error sending message. error=${it.message}")
            return continuation.resumeWithException(
                IllegalStateException("Error sending request. Please try again later.")
            )
        }

        userMessage?.let {
            return continuation.resume(true)
        }

        // Reached only when both arguments are null.
        Timber.e("Error sending message. Please try again later.")
        return continuation.resumeWithException(
            IllegalStateException("Error sending request. Please try again later.")
        )
    }
}
