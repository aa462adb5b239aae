/*
 * Captures a channel and a metadata map as a one-argument function that passes both to the given
 * handler's onMetaDataUpdated callback.
 */
package app.channel

import app.channel2.BaseChannel
import app.chat.listeners.ChannelEventAdapter
import kotlin.jvm.internal.Lambda

internal class BroadcastLambda2(private val channel: BaseChannel, private val data: Map<String?, String?>) : Lambda<Unit>(1), Function1<ChannelEventAdapter, Unit> {

    override fun invoke(handler: ChannelEventAdapter) {
        handler.onMetaDataUpdated(this.channel, this.data)
    }
}
