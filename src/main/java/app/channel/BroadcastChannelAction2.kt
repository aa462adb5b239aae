/*
 * Adapts a channel into a one-argument callback that casts its argument to a group channel
 * listener and reports the channel as created to it.
 */
package app.channel

import app.channel2.BaseChannel
import app.channel2.GroupChannel
import app.chat.listeners.GroupChannelEventAdapter
import kotlin.jvm.internal.Lambda
import kotlin.jvm.functions.Function1

class BroadcastChannelAction2(
    private val channel: BaseChannel,
) : Lambda<Unit>(1), Function1<Any?, Unit> {

    override fun invoke(p1: Any?) {
        (p1 as GroupChannelEventAdapter)
            .onChannelCreated(channel as GroupChannel)
    }
}
