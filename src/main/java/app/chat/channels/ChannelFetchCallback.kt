package app.chat.channels

import app.channel2.GroupChannel
import app.chat.listeners.GroupChannelCallback
import app.conversation.Conversation
import app.error.ServiceException
import app.logging.Logger
import attendees.toException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.launch

/**
 * Delivers a fetched channel, as a conversation, to the flow that asked for it; a failed fetch
 * ends that flow with the error.
 */
class ChannelFetchCallback(
    private val id: String,
    private val sendChannel: SendChannel<Conversation>,
    private val collection: SendbirdChannelCollection,
    private val scope: CoroutineScope
) : GroupChannelCallback {
    override fun onGroupChannelResult(channel: GroupChannel?, e: ServiceException?) {
        Logger.debug("id=$id onGroupChannelResult channel=$channel e=$e")
        val conversation = channel?.let(collection::toChannel)
        if (conversation != null) {
            scope.launch { sendChannel.send(conversation) }
        } else {
            sendChannel.close(e?.toException() ?: IllegalStateException("Error fetching conversation"))
        }
    }
}
