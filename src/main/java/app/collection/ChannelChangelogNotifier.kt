/*
 * When invoked, tells the captured collection that the captured group channel was removed, under
 * the CHANNEL_CHANGELOG source; the argument passed in is ignored.
 */
package app.collection

import app.channel2.BaseChannel
import app.channel2.GroupChannel

internal class ChannelChangelogNotifier(private val collection: BaseMessageCollection<BaseChannel>,
                                        private val channel: GroupChannel) : (BaseMessageCollection<BaseChannel>) -> Unit {
    override fun invoke(it: BaseMessageCollection<BaseChannel>) {
        collection.notifyChannelRemoved(CollectionEventSource.CHANNEL_CHANGELOG, channel.url)
    }
}
