/*
 * Tells a GroupChannelEventAdapter that the wrapped channel was loaded, passing it as a
 * one-element list.
 */
package app.channel

import app.chat.listeners.GroupChannelEventAdapter
import app.channel2.BaseChannel

internal class GroupChannelMembersBroadcast(private val members: BaseChannel) :
    Function1<GroupChannelEventAdapter, Unit> {
    override fun invoke(handler: GroupChannelEventAdapter) {
        broadcast(handler)
    }

    private fun broadcast(handler: GroupChannelEventAdapter) {
        // Throws ClassCastException when the channel is not a GroupChannel.
        handler.onChannelsLoaded(listOf(members as app.channel2.GroupChannel))
    }
}
