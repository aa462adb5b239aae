/*
 * Invoked with a listener, casts it to ChannelEventAdapter and reports the held channel as
 * changed.
 */
package app.channel

import app.channel2.BaseChannel
import app.chat.listeners.ChannelEventAdapter

internal class BroadcastChannelAction(private val channel: BaseChannel) : (Any) -> Unit {
    override fun invoke(any: Any) {
        (any as ChannelEventAdapter).onChannelChanged(channel)
    }

}
