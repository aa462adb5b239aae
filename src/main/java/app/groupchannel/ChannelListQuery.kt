/*
 * Holds the paging state and fixed filter settings of one open channel list query; the limit and
 * filters are copied once from the given params at construction.
 */
package app.groupchannel

import app.chat.query.OpenChannelListQueryParams
import app.channel.ChannelEventDispatcher
import app.chat2.CoreContext

internal class ChannelListQuery(
    private val context: CoreContext,
    val channelManager: ChannelEventDispatcher,
    params: OpenChannelListQueryParams
) {
    var token: String = ""
    var hasNext = true
    var inProgress = false
    /**
     * Alias of inProgress, so reading or writing either one reads or changes the same flag.
     */
    var isLoading: Boolean get() = inProgress; set(value) { inProgress = value }
    val limit: Int = params.limit
    val nameKeyword: String? = params.nameKeyword
    val urlKeyword: String? = params.urlKeyword
    val customTypeFilter: String? = params.customTypeFilter
    val includeFrozen: Boolean = params.includeFrozen
    val includeMetadata: Boolean = params.includeMetadata
}
