/*
 * Routes an API response by the type code. Type 0 passes it to
 * ChannelQueries.onMessageBatchResponse. Any other type treats the payloads as participant query
 * parameters and a restricted-user callback, updates paging state, and dispatches the muted users
 * or the failure through ResultDispatcher.
 */
package app.channel3

import app.chat.listeners.MessageBatchCallback
import app.chat.listeners.RestrictedUserListCallback
import app.chat.member.RestrictedUser
import app.chat.member.RestrictionType
import app.query.MessageListSuccess
import app.query.ParticipantQueryParams
import app.query.ResultSuccessHandler
import network3.ApiResponse
import app.dispatch.ResultDispatcher
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import network3.ResponseHandler
import app.callbacks2.getOrNull
import app.callbacks2.asOrNull

internal class QueryResponseHandler(
    private val p1: Any,
    private val type: Int,
    private val p2: Any
) : ResponseHandler<JsonObject> {
    override fun onResponse(response: ApiResponse<JsonObject>) {
        when (type) {
            // The constructor arguments must match the type: with 0 they must be a ChannelQueries
            // and a MessageBatchCallback, or the casts throw ClassCastException.
            0 -> ChannelQueries.onMessageBatchResponse(p1 as ChannelQueries, p2 as MessageBatchCallback, response)
            else -> {
                val queryInternal = p1 as ParticipantQueryParams
                val onQueryResult = p2 as RestrictedUserListCallback
                when (response) {
                    is ApiResponse.CommandSuccess<*> -> {
                        val anyJson = response.data as JsonObject?
                        val nextToken = anyJson?.getOrNull<String>("next") ?: ""
                        // A missing "next" field or null data yields an empty token, which marks
                        // the end of paging and clears loading.
                        queryInternal.token = nextToken
                        if (nextToken.isEmpty()) {
                            queryInternal.loading = false
                        }

                        // A missing "muted_list" becomes an empty array, so the callback gets an
                        // empty list rather than no result.
                        val anyMutedList = anyJson?.getOrNull<JsonArray>("muted_list") ?: JsonArray()
                        // Elements that are not JSON objects are skipped.
                        val mutedParticipants = anyMutedList.mapNotNull { it.asOrNull<JsonObject>() }
                        val mutedMembers = mutedParticipants.map {
                            RestrictedUser(queryInternal.context, it, RestrictionType.MUTED)
                        }
                        queryInternal.hasMore = false
                        ResultDispatcher.dispatch(onQueryResult, MessageListSuccess(mutedMembers))
                    }
                    is ApiResponse.CommandFailure<*> -> {
                        // Failure leaves token and loading unchanged.
                        queryInternal.hasMore = false
                        ResultDispatcher.dispatch(onQueryResult, ResultSuccessHandler(response))
                    }
                }
            }
        }
    }
}
