/*
 * Holds a group channel and, when invoked, passes it to the adapter's onChannelChanged.
 */
package app.channel2

import app.chat.listeners.ChannelEventAdapter

class BroadcastLambda2(val message: GroupChannel) : Function1<ChannelEventAdapter, Unit> {
    override fun invoke(adapter: ChannelEventAdapter) {
        adapter.onChannelChanged(this.message)
    }
}
