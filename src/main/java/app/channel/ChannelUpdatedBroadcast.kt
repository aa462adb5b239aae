/*
 * Passes the captured channel and user to the adapter's onUserMuted. The user must be a
 * RestrictedUser, or the cast throws ClassCastException.
 */
package app.channel

import app.channel2.BaseChannel
import app.chat.listeners.ChannelEventAdapter
import app.chat.member.RestrictedUser
import app.chat.member.User

internal class ChannelUpdatedBroadcast(
    private val channel: BaseChannel,
    private val user: User
) : Function1<ChannelEventAdapter, Unit> {

    override fun invoke(broadcast: ChannelEventAdapter) {
        broadcast.onUserMuted(channel, user as RestrictedUser)
    }
}
