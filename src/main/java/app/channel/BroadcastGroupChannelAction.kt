/*
 * Invoked with a listener, casts it to GroupChannelEventAdapter and reports the held channel, cast
 * to GroupChannel, as unfrozen.
 */
package app.channel

import app.channel2.BaseChannel
import app.channel2.GroupChannel
import app.chat.listeners.GroupChannelEventAdapter

internal class BroadcastGroupChannelAction(private val channel: BaseChannel) : (Any) -> Unit {
    override fun invoke(any: Any) {
        (any as GroupChannelEventAdapter).onChannelUnfrozen(channel as GroupChannel)
    }

}
