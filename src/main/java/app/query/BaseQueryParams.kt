/*
 * Pairs a participant-list query's limit and channel URL with paging state: an empty token,
 * hasMore false and loading true.
 */
package app.query

import app.chat2.CoreContext
import app.chat.query.ParticipantListQueryParams

internal class BaseQueryParams(
    @JvmField
    val context: CoreContext,
    params: ParticipantListQueryParams
) {
    @JvmField
    var hasMore = false

    @JvmField
    var token = ""

    @JvmField
    var loading = true

    @JvmField
    val limit = params.limit

    @JvmField
    val key = params.channelUrl
}
