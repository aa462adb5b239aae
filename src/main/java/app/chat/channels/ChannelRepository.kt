/*
 * Declares the chat channel operations for connecting a user, creating, updating and observing a
 * single conversation, and streaming the list of conversations. Only connectUser declares
 * ServiceException; clear takes no arguments and returns nothing.
 */
package app.chat.channels

import app.conversation.Conversation
import com.norrovan.chat.data.ChannelMetaData
import app.error.ServiceException
import kotlinx.coroutines.flow.Flow

interface ChannelRepository {
    /**
     * connectUser may throw ServiceException.
     */
    @Throws(ServiceException::class)
    suspend fun connectUser(userId: String, message: String): Any

    fun observeChannel(channelUrl: String): Flow<Conversation>

    suspend fun updateChannel(
        channelUrl: String,
        channelMeta: ChannelMetaData
    ): Conversation

    suspend fun createChannel(channelMeta: ChannelMetaData): Conversation
    suspend fun createChannelAndUpdateMetaData(channelMeta: ChannelMetaData): Conversation

    fun initChannelCollection(): Flow<List<Conversation>>
    fun clear()
}
