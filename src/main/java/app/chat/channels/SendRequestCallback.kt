/*
 * Connects a channel-creation callback to a suspended coroutine. It resumes the continuation
 * either with the converted Conversation or with an exception.
 */
package app.chat.channels

import app.chat.listeners.GroupChannelCreateCallback
import app.channel2.GroupChannel
import app.conversation.Conversation
import app.error.ServiceException
import attendees.toException
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

class SendRequestCallback(
    private val channelCollection: SendbirdChannelCollection,
    private val continuation: Continuation<Conversation>,
) : GroupChannelCreateCallback {

    override fun onGroupChannelCreated(channel: GroupChannel?, e: ServiceException?) {
        // A non-null channel wins even if an error is also passed. If toChannel returns null, the
        // continuation fails with a generic IllegalStateException.
        channel?.let { sendbirdChannel ->
            val conversationChannel = channelCollection.toChannel(sendbirdChannel)
            if (conversationChannel != null) {
                continuation.resume(conversationChannel)
            } else {
                continuation.resumeWithException(IllegalStateException("Error sending request. Please try again later."))
            }
        } ?: run {
            continuation.resumeWithException(e?.toException() ?: IllegalStateException("Error sending request. Please try again later."))
        }
    }
}
