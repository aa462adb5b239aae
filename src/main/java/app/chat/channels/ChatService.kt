package app.chat.channels

import app.conversation.Conversation
import com.norrovan.chat.data.ChannelMetaData

/** The chat calls the screens make: connect the user, open a channel with an attendee, share contacts. */
interface ChatService {
    suspend fun doPreProcessing(userId: String): Boolean

    suspend fun handleCreateChannel(channelMetaData: ChannelMetaData, userId: String?): Pair<Conversation, Boolean>

    suspend fun createNewChannel(channelMetaData: ChannelMetaData, userId: String?): Pair<Conversation, Boolean>

    suspend fun createContact(initiatorId: String, responderId: String)

    /** The screen no longer needs the connection that doPreProcessing made for it. */
    fun clearScreen(screenId: String)
}
