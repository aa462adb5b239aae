/*
 * Passes the captured channel and user to the adapter's onUserUnmuted. The user must be a
 * RestrictedUser, or the cast throws ClassCastException.
 */
package app.channel

import app.channel2.BaseChannel
import app.chat.listeners.ChannelEventAdapter
import app.chat.member.RestrictedUser
import app.chat.member.User

internal class ChannelChangedBroadcast(
    private val channel: BaseChannel,
    private val user: User
) : Function1<ChannelEventAdapter, Unit> {

    override fun invoke(broadcaster: ChannelEventAdapter) {
        broadcaster.onUserUnmuted(channel, user as RestrictedUser)
    }
}
