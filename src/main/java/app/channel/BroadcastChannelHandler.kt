/*
 * Wraps one channel as a one-argument function that tells whichever event adapter it is given that
 * the channel was hidden.
 */
package app.channel

import app.channel2.BaseChannel
import app.chat.listeners.ChannelEventAdapter

internal class BroadcastChannelHandler(private val channel: BaseChannel) : Function1<ChannelEventAdapter, Unit> {
    override operator fun invoke(handler: ChannelEventAdapter) {
        handler.onChannelHidden(channel)
    }
}
