package app.chat.input

import com.norrovan.chat.data.ChannelMetaData

/**
 * Global hook that ChatInputViewModel invokes to send a message; it is null until assigned.
 */
object ChannelCallbacks {
    var onSendMessage : ((
        channelMetaData: ChannelMetaData,
        chatInputCallbacks: ChatInputCallbacks,
        message:String
        ) -> Unit)? = null
}
