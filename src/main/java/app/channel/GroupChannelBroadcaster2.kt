/*
 * Acts as a listener callback: it casts the listener to GroupChannelEventAdapter and calls
 * onGroupUserJoined once per ChatMember in the list, with the channel cast to GroupChannel.
 */
package app.channel

import app.chat.listeners.GroupChannelEventAdapter
import app.chat.member.ChatMember
import app.channel2.BaseChannel
import app.channel2.GroupChannel

internal class GroupChannelBroadcaster2(private val groupChannel: BaseChannel, private val channels: List<ChatMember>) :
    (Any?) -> Any? {
    override fun invoke(it: Any?): Any? =
        (it as GroupChannelEventAdapter).run {
            this@GroupChannelBroadcaster2.channels.forEach { onGroupUserJoined(groupChannel as GroupChannel, it) }
        }
}
