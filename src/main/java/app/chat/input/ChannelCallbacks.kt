package app.chat.input

import com.norrovan.chat.data.ChannelMetaData

/**
 * Global hook that ChatInputViewModel invokes to send a message; it is null until assigned.
 */
object ChannelCallbacks {
    var onSendMessage : ((
        channelMetaData: ChannelMetaData,
        chatInputCallbacks: ChatInputCallbacks,
        message:String?
        ) -> Unit)? = null

    /** The invitation hook the participant list calls directly when no message is needed. */
    val invite get() = onSendMessage

    fun bindChannelListScreen(action: (ChannelMetaData, ChatInputCallbacks, String?) -> Unit) {
        onSendMessage = action
    }

    fun resetChannelListScreen() {
        onSendMessage = null
    }
}
