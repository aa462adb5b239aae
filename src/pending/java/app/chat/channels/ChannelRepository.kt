package app.chat.channels

import app.conversation.Conversation
import com.norrovan.chat.data.ChannelMetaData
import app.error.i_2

interface ChannelRepository {
    /**
     * connectUser may throw i_2.
     */
    @Throws(i_2::class)
    fun connectUser(userId: String, token: String, channelManager: ChannelManager): Any?

    fun observeChannel(channelUrl: String): hv.p_2<Conversation>

    suspend fun updateChannel(
        channelUrl: String,
        channelMeta: ChannelMetaData
    ): Conversation

    suspend fun createChannel(channelMeta: ChannelMetaData): Conversation
    suspend fun fetchChannel(channelMeta: ChannelMetaData): Conversation

    /**
     * getChannels and observeChannel return streams; the suspend calls resume once with a single
     * Conversation.
     */
    fun getChannels(): hv.f_2<List<Conversation>>
    fun clear()
}
