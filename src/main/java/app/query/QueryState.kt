/*
 * Holds the state of one operator list query. Limit, channel type filter and channel URL are
 * copied once from the params. Cursor, loading and finished stay mutable and start as an empty
 * cursor, loading and not finished. @JvmField exposes each one to Java as a plain field.
 */
package app.query

import app.channel2.ChannelType
import app.chat.query.OperatorListQueryParams
import app.chat2.CoreContext

class QueryState(
    @JvmField
    val context: CoreContext,
    params: OperatorListQueryParams
) {
    @JvmField
    var cursor: String = ""
    @JvmField
    val limit: Int = params.limit
    @JvmField
    val filter: ChannelType? = params.channelType
    @JvmField
    val channelUrl: String? = params.channelUrl
    @JvmField
    var loading: Boolean = true
    @JvmField
    var finished: Boolean = false

}
