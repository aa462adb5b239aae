/*
 * Adapter that, when invoked with a listener, hands it the stored channel list with no error.
 */
package app.groupchannel

import app.channel2.OpenChannel
import app.chat.listeners.OpenChannelListCallback

internal class ChannelListCallback(private val channels: List<OpenChannel>) : (OpenChannelListCallback) -> Unit {
    override fun invoke(listener: OpenChannelListCallback) {
        listener.onOpenChannelList(channels, null)
    }
}
