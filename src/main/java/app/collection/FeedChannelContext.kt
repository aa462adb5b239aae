/*
 * Channel context for feed channels that only appends a suffix to the parent's toString.
 */
package app.collection

class FeedChannelContext(
    collectionEventSource: CollectionEventSource,
) : BaseChannelContext(
    collectionEventSource,
) {
    override fun toString(): String {
        return "${super.toString()}FeedChannelContext() "
    }
}
