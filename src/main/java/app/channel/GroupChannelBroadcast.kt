/*
 * Calls onChannelJoined and then onChannelChanged on the adapter for the captured channel. The
 * channel must be a GroupChannel, or the first cast throws.
 */
package app.channel

import app.channel2.BaseChannel
import app.channel2.GroupChannel
import app.chat.listeners.GroupChannelEventAdapter

class GroupChannelBroadcast(
    private val channel: BaseChannel
) : Function1<GroupChannelEventAdapter, Unit> {

    override fun invoke(adapter: GroupChannelEventAdapter) {
        adapter.onChannelJoined(channel as GroupChannel)
        adapter.onChannelChanged(channel)
    }
}
