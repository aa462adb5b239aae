/*
 * Marks a channel context as belonging to group channels; it only appends a suffix to the
 * inherited toString text.
 */
package app.collection

class GroupChannelContext(collectionEventSource: CollectionEventSource) :
    BaseChannelContext(collectionEventSource) {

    override fun toString(): String {
        return super.toString() + "GroupChannelContext() "
    }
}
