/*
 * Tells a group channel listener that the given member left. The channel is cast to GroupChannel
 * on each call, so any other channel type throws there.
 */
package app.channel

import app.chat.listeners.GroupChannelEventAdapter
import app.channel2.BaseChannel
import app.channel2.GroupChannel
import app.chat.member.ChatMember

private class GroupChannelBroadcaster(
    private val message: BaseChannel,
    private val state: ChatMember
): (GroupChannelEventAdapter) -> Unit {
    override fun invoke(broadcast: GroupChannelEventAdapter) {
        broadcast.onGroupUserLeft(message as GroupChannel, state)
    }
}
