/*
 * Tells a GroupChannelEventAdapter that the given member left the given channel, packaged as a
 * Function1 callback over the handler.
 */
package app.channel

import app.chat.listeners.GroupChannelEventAdapter
import app.chat.member.ChatMember
import app.channel2.BaseChannel
import app.channel2.GroupChannel

internal class MemberBroadcastAction(private val channel: BaseChannel, private val member: ChatMember) :
    Function1<GroupChannelEventAdapter, Unit> {
    override fun invoke(handler: GroupChannelEventAdapter) {
        broadcast(handler)
    }

    private fun broadcast(handler: GroupChannelEventAdapter) {
        // Throws ClassCastException when the channel is not a GroupChannel.
        handler.onGroupUserLeft(channel as GroupChannel, member)
    }
}
