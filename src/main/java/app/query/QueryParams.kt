/*
 * Gathers an application-user query's limit, nickname prefix, user-id list and metadata pair, plus
 * paging state that starts with an empty token, hasMore false and loading true.
 */
package app.query

import app.chat2.CoreContext
import app.chat.query.ApplicationUserListQueryParams

internal class QueryParams(
    @JvmField
    val context: CoreContext,
    params: ApplicationUserListQueryParams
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
    val key = params.nicknameStartsWithFilter

    /**
     * toList copies the ids into a new list, so later changes to the params' collection aren't
     * seen here; stays null when no id filter is set.
     */
    @JvmField
    val keys = params.userIdsFilter?.toList()

    /**
     * Rebuilt as a new Pair from the filter's first and second; null when no metadata filter is
     * given.
     */
    @JvmField
    val range = params.metaDataFilter?.run { Pair(first, second) }
}
