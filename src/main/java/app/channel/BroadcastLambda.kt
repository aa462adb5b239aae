/*
 * Wraps a channel and its metadata map as a function that, applied to a listener, reports that
 * metadata as created.
 */
package app.channel

import app.chat.listeners.ChannelEventAdapter
import app.channel2.BaseChannel

internal class BroadcastLambda(
    private val _channel: BaseChannel,
    private val _params: Map<String?, String?>
) : (ChannelEventAdapter) -> Unit {
    override operator fun invoke(broadcastAll: ChannelEventAdapter) {
        broadcastAll.onMetaDataCreated(_channel, _params)
    }
}
