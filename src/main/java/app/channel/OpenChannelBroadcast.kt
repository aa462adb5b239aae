/*
 * Wraps one channel as a one-argument function that casts it to an open channel and reports it to
 * an adapter as a one-item loaded list.
 */
package app.channel

import app.channel2.OpenChannel
import app.channel2.BaseChannel
import app.chat.listeners.OpenChannelEventAdapter

internal class OpenChannelBroadcast(private val channel: BaseChannel): Function1<OpenChannelEventAdapter, Unit> {
    override fun invoke(handler: OpenChannelEventAdapter) {
        handler.onOpenChannelsLoaded(listOf(channel as OpenChannel))
    }
}
