/*
 * Builds the GET request for one page of a group channel's members by URL-encoding the channel URL
 * into the endpoint path and sending the token, limit, order and filters as query parameters.
 */
package request

import app.groupchannel.MemberInvitationFilter
import app.http.ApiEndpoint
import app.query.MemberListQuery
import app.query.MutedFilter
import app.query.OperatorFilter
import app.request.GetRequest
import java.net.URLEncoder

/** One page of a group channel's members (GET groupchannels/{url}/members), as MemberListQuery asks for it. */
internal class MemberListRequest(
    channelUrl: String,
    token: String,
    limit: Int,
    operatorFilter: OperatorFilter,
    mutedMemberFilter: MutedFilter,
    order: MemberListQuery.MemberOrder,
    memberStateFilter: MemberInvitationFilter,
    nicknameStartsWithFilter: String?,
) : GetRequest {
    /**
     * URLEncoder escapes the channel URL as a single path segment, so "a b/c" becomes "a+b%2Fc"
     * before "/members" is appended.
     */
    override val url: String =
        ApiEndpoint.GROUPCHANNELS_CHANNELURL.publicUrl().format(URLEncoder.encode(channelUrl, "UTF-8")) + "/members"

    override val params: Map<String, String> = buildMap {
        put("token", token)
        put("limit", limit.toString())
        put("order", order.value)
        put("operator_filter", operatorFilter.value)
        put("muted_member_filter", mutedMemberFilter.value)
        put("member_state_filter", memberStateFilter.value)
        // A null prefix leaves the key out entirely, while an empty string is still sent.
        nicknameStartsWithFilter?.let { put("nickname_startswith", it) }
    }
}
