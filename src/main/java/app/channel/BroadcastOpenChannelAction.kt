/*
 * Invoked with a listener, casts it to OpenChannelEventAdapter and reports that the held user
 * entered the held channel, which must be an OpenChannel.
 */
package app.channel

import app.channel2.BaseChannel
import app.channel2.OpenChannel
import app.chat.listeners.OpenChannelEventAdapter
import app.chat.member.User

internal class BroadcastOpenChannelAction(private val channel: BaseChannel, private val context: User) :
    (Any) -> Unit {
    override fun invoke(any: Any) {
        (any as OpenChannelEventAdapter).onOpenChannelUserEntered(channel as OpenChannel, context)
    }

}
