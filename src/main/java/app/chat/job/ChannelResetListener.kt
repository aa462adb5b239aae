/*
 * Forwards channel removals from the channel cache to message sync by passing the removed url to
 * ChannelManager.onChannelsChanged; additions are ignored.
 */
package app.chat.job

import app.channel2.BaseChannel
import app.log.Logger

class ChannelResetListener(
    val manager: ChannelManager
) : ChannelListener {
    override fun onChannelAdded(channel: BaseChannel) {
        // No-op
    }

    override fun onChannelRemoved(channel: BaseChannel) {
        Logger.info("onBeforeResetMessageChunk ${channel.url}.")
        manager.onChannelsChanged(listOf(channel.url))
    }
}
