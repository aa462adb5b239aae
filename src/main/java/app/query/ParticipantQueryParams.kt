/*
 * Copies limit, channel type and channel URL out of MutedUserListQueryParams and adds mutable
 * paging state: an empty token, hasMore false and loading true.
 */
package app.query

import app.chat2.CoreContext
import app.chat.query.MutedUserListQueryParams

internal class ParticipantQueryParams(
    @JvmField
    val context: CoreContext,
    params: MutedUserListQueryParams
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
    val filter = params.channelType

    @JvmField
    val key = params.channelUrl
}
