package app.chat.channels

import app.conversation.Conversation
import attendees.toException
import com.norrovan.chat.data.ChannelMetaData
import kotlin.coroutines.Continuation
import kotlin.coroutines.resumeWithException
import app.channel2.k1_2
import app.error.e_2
import app.chat.listeners.s_2

class ChannelUpdateCallback(
    private val continuation: Continuation<Conversation>,
    private val repository: SendbirdChannelCollection,
    private val channelMeta: ChannelMetaData
) : s_2 {

    override fun a(groupChannel: k1_2?, exception: e_2?) {
        // A null channel with no error still fails, with a generic exception.
        if (exception != null || groupChannel == null) {
            sw.a_2.a.b("update channel error=${exception?.message}")
            return continuation.resumeWithException(
                exception?.toException() ?: IllegalStateException("Error fetching conversation")
            )
        }
        // On success the continuation is handed on, and createChannelRequest must resume it.
        repository.createChannelRequest(channelMeta, continuation, groupChannel)
    }
}
