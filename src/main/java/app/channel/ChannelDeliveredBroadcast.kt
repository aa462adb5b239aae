/*
 * Function object that passes the captured channel and user to the adapter's onUserEntered
 * callback.
 */
package app.channel

import app.channel2.BaseChannel
import app.chat.listeners.ChannelEventAdapter
import app.chat.member.User

internal class ChannelDeliveredBroadcast(
    private val channel: BaseChannel,
    private val user: User
) : Function1<ChannelEventAdapter, Unit> {

    override fun invoke(broadcaster: ChannelEventAdapter) {
        broadcaster.onUserEntered(channel, user)
    }
}
