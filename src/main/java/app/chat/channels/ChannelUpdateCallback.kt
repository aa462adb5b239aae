/*
 * Bridges a callback-style group channel result into a suspended coroutine waiting for a
 * Conversation. On failure it resumes the coroutine with an error; on success it passes the
 * channel, the metadata and the same continuation on to the collection, which resumes it later.
 */
package app.chat.channels

import app.conversation.Conversation
import attendees.toException
import com.norrovan.chat.data.ChannelMetaData
import kotlin.coroutines.Continuation
import kotlin.coroutines.resumeWithException
import app.channel2.GroupChannel
import app.chat.listeners.GroupChannelCallback
import app.error.ServiceException
import timber.log.Timber

class ChannelUpdateCallback(
    private val continuation: Continuation<Conversation>,
    private val repository: SendbirdChannelCollection,
    private val channelMeta: ChannelMetaData
) : GroupChannelCallback {

    override fun onGroupChannelResult(groupChannel: GroupChannel?, exception: ServiceException?) {
        // A null channel counts as failure even without an exception; it then resumes with an
        // IllegalStateException.
        if (exception != null || groupChannel == null) {
            Timber.e("update channel error=${exception?.message}")
            return continuation.resumeWithException(
                exception?.toException() ?: IllegalStateException("Error fetching conversation")
            )
        }
        // The continuation is not resumed here, so createChannelRequest must resume it exactly
        // once.
        repository.createChannelRequest(channelMeta, continuation, groupChannel)
    }
}
