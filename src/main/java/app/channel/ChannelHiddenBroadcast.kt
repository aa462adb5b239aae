/*
 * Function object that passes the captured channel and user to the adapter's onUserLeft callback.
 */
package app.channel

import app.channel2.BaseChannel
import app.chat.listeners.ChannelEventAdapter
import app.chat.member.User

internal class ChannelHiddenBroadcast(
    private val channel: BaseChannel,
    private val user: User
) : Function1<ChannelEventAdapter, Unit> {

    override fun invoke(broadcaster: ChannelEventAdapter) {
        broadcaster.onUserLeft(channel, user)
    }
}
