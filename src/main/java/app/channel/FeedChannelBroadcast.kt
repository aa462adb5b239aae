/*
 * Function object that hands the captured channel and timestamp to a DelegatingChannelHandler's
 * onTimestamp.
 */
package app.channel

import app.channel2.BaseChannel

class FeedChannelBroadcast(
    private val channel: BaseChannel,
    private val timestamp: Long
) : Function1<DelegatingChannelHandler, Unit> {

    override fun invoke(
        delegate: DelegatingChannelHandler
    ) {
        delegate.onTimestamp(channel, timestamp)
    }
}
