/*
 * Function object that reports the captured channel to an adapter through onChannelChanged.
 */
package app.channel

import app.channel2.BaseChannel
import app.chat.listeners.ChannelEventAdapter

class ChannelDispatchBroadcast(
    private val channel: BaseChannel
) : Function1<ChannelEventAdapter, Unit> {

    override fun invoke(adapter: ChannelEventAdapter) {
        adapter.onChannelChanged(channel)
    }
}
