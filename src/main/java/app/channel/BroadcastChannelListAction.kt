/*
 * Adapts a channel and a member list into a one-argument callback that tells a group channel
 * listener those members were invited to the channel.
 */
package app.channel

import app.channel2.BaseChannel
import app.channel2.GroupChannel
import app.chat.listeners.GroupChannelEventAdapter
import app.chat.member.ChatMember
import app.chat.member.User
import kotlin.jvm.internal.Lambda
import kotlin.jvm.functions.Function1

class BroadcastChannelListAction(
    private val channel: BaseChannel,
    params: User,
    private val channels: ArrayList<ChatMember>,
) : Lambda<Unit>(1), Function1<Any?, Unit> {
    /**
     * Both casts throw ClassCastException when the argument or the channel has another type.
     */
    override fun invoke(p1: Any?) {
        (p1 as GroupChannelEventAdapter)
            .onUsersInvited(
                channel as GroupChannel,
                this.channels
            )
    }
}
