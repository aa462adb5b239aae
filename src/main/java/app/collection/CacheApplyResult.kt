package app.collection

import app.channel2.GroupChannel

/** What applying channels from one event source changed in a channel collection. */
class CacheApplyResult(
    source: CollectionEventSource,
    val added: List<GroupChannel> = emptyList(),
    val updated: List<GroupChannel> = emptyList(),
    val deleted: List<GroupChannel> = emptyList()
) {
    val tag = GroupChannelContext(source)

    override fun toString() =
        "CacheApplyResult(source=${tag.source}, added=${added.size}, updated=${updated.size}, deleted=${deleted.size})"
}
