/*
 * Packages a channel and its counters map as a one-argument function that, applied to each
 * listener, calls onMetaCountersUpdated with both.
 */
package app.channel

import app.channel2.BaseChannel
import app.chat.listeners.ChannelEventAdapter
import kotlin.jvm.internal.Lambda

class ChannelCountsBroadcast(
    @JvmField val channel: BaseChannel,
    @JvmField val counts: Map<String?, Int?>
) : Lambda<Unit>(1), (ChannelEventAdapter) -> Unit {

    override fun invoke(adapter: ChannelEventAdapter) {
        adapter.onMetaCountersUpdated(channel, counts)
    }
}
