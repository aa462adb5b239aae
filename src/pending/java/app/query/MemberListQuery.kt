/*
 * Pages through a channel's members, one call to next per page. Each call either answers at once
 * through ResultDispatcher with an in-progress error or an empty list, or sends a
 * MemberListRequest built from the stored filters and the current token. The response goes to a
 * ChannelResponseHandler given this query, kind 1 and the callback. next is synchronized on the
 * query, so checking and setting inProgress happen as one step. Since hasMore starts true and
 * inProgress false, the first call sends a request.
 */
package app.query

import app.chat2.CoreContext
import app.error.ServiceException
import app.chat.listeners.MemberListCallback
import app.chat.query.MemberListQueryParams
import request.MemberListRequest
import app.push2.ChannelResponseHandler
import app.dispatch.ResultDispatcher

public class MemberListQuery internal constructor(
    @JvmField
    public val context: CoreContext,
    @JvmField
    public val channelUrl: String,
    params: MemberListQueryParams
) {
    /**
     * Set just before a request is sent; while true, next answers with the in-progress error
     * instead of sending another.
     */
    @JvmField
    public var inProgress = false

    /**
     * Continuation token sent with each request; starts as an empty string for the first page.
     */
    @JvmField
    public var token = ""

    /**
     * Starts true; once false, next returns an empty list without a network call.
     */
    @JvmField
    public var hasMore = true

    @JvmField
    public val order = params.order

    @JvmField
    public val operatorFilter = params.operatorFilter

    @JvmField
    public val mutedFilter = params.mutedMemberFilter

    /**
     * Sent as the request's memberStateFilter.
     */
    @JvmField
    public val queryType = params.memberStateFilter

    /**
     * Holds the nickname prefix filter and is sent as nicknameStartsWithFilter.
     */
    @JvmField
    public val userId = params.nicknameStartsWithFilter

    @JvmField
    public val limit = params.limit

    /**
     * A null callback is passed as is to ResultDispatcher.dispatch and to the response handler.
     */
    @Synchronized
    public fun next(callback: MemberListCallback?) {
        if (inProgress) {
            ResultDispatcher.dispatch(callback) {
                it.onMemberList(
                    members = null,
                    e = ServiceException(
                        message = "Query in progress.",
                        code = 800170
                    )
                )
            }
            return
        }
        // When paging is used up the caller gets a non-null empty list and no error, not a
        // failure.
        if (!hasMore) {
            ResultDispatcher.dispatch(callback) {
                it.onMemberList(emptyList(), null)
            }
            return
        }
        // Set before sendAsync, so a second next while this request is outstanding gets the
        // in-progress error.
        inProgress = true
        context.requestQueue.sendAsync(
            request = MemberListRequest(
                channelUrl = channelUrl,
                token = token,
                limit = limit,
                operatorFilter = operatorFilter,
                mutedMemberFilter = mutedFilter,
                order = order,
                memberStateFilter = queryType,
                nicknameStartsWithFilter = userId
            ),
            requestId = null,
            handler = ChannelResponseHandler(
                ctx = this,
                kind = 1,
                payload = callback
            )
        )
    }

    /**
     * Member sort orders, each with the lowercase string kept in value.
     */
    public enum class MemberOrder(public val value: String) {
        MEMBER_NICKNAME_ALPHABETICAL("member_nickname_alphabetical"),
        OPERATOR_THEN_MEMBER_ALPHABETICAL("operator_then_member_alphabetical")
    }
}
