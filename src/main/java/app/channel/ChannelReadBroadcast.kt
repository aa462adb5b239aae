/*
 * Function object that reports the captured channel to an adapter through onChannelRead.
 */
package app.channel

import app.channel2.BaseChannel
import app.chat.listeners.ChannelEventAdapter

internal class ChannelReadBroadcast(
    private val channel: BaseChannel
) : Function1<ChannelEventAdapter, Unit> {

    override fun invoke(adapter: ChannelEventAdapter) {
        adapter.onChannelRead(channel)
    }
}
