/*
 * Holds a channel and a list of counter ids and, when applied to a listener, passes both to
 * onMetaCountersDeleted.
 */
package app.channel

import app.channel2.BaseChannel
import app.chat.listeners.ChannelEventAdapter
import kotlin.jvm.internal.Lambda

class ChannelIdsBroadcast(
    @JvmField val channel: BaseChannel,
    @JvmField val ids: List<String>
) : Lambda<Unit>(1), (ChannelEventAdapter) -> Unit {

    override fun invoke(adapter: ChannelEventAdapter) {
        adapter.onMetaCountersDeleted(channel, ids)
    }
}
