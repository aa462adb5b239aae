/*
 * Handles the result of fetching a GroupChannel for an outgoing text message. On success it
 * creates a user message from the stored text and lets MessageSendCallback resume the
 * continuation. On failure it resumes the continuation with a generic IllegalStateException.
 */
package app.chat.channels

import app.channel2.GroupChannel
import app.chat.listeners.GroupChannelCallback
import app.error.ServiceException
import app.logging.Logger
import com.sendbird.android.params.UserMessageCreateParams
import kotlin.coroutines.Continuation
import kotlin.coroutines.resumeWithException

/**
 * Callback for fetching a GroupChannel, then send a message.
 */
class UserMessageSendCallback(
    private val continuation: Continuation<Boolean>,
    collection: SendbirdChannelCollection,
    private val message: String
) : GroupChannelCallback {

    override fun onGroupChannelResult(channel: GroupChannel?, e: ServiceException?) {
        if (e != null) {
            Logger.error("Error sending message. error=${e.message}")
            continuation.resumeWithException(IllegalStateException("Error sending request. Please try again later."))
            // The early return keeps the continuation from being resumed twice.
            return
        }
        channel
            ?.also { groupChannel ->
                val callback = MessageSendCallback(continuation)
                groupChannel.ensureNotFeed()
                groupChannel.createUserMessage(UserMessageCreateParams(message), callback)
            }
            ?: run {
                e?.printStackTrace()
                Logger.error("Error sending message. error=${e?.message}")
                continuation.resumeWithException(IllegalStateException("Error sending request. Please try again later."))
            }
    }
}
