/*
 * Member list query settings that default to nickname order, ALL for the operator, mute and
 * invitation filters, and a page size of 20. The mute filter, nickname prefix and limit can be
 * changed after construction.
 */
package app.chat.query

import app.groupchannel.MemberInvitationFilter
import app.query.MemberListQuery
import app.query.MutedFilter
import app.query.OperatorFilter

data class MemberListQueryParams(
    val order: MemberListQuery.MemberOrder = MemberListQuery.MemberOrder.MEMBER_NICKNAME_ALPHABETICAL,
    val operatorFilter: OperatorFilter = OperatorFilter.ALL,
    var mutedMemberFilter: MutedFilter = MutedFilter.ALL,
    val memberStateFilter: MemberInvitationFilter = MemberInvitationFilter.ALL,
    var nicknameStartsWithFilter: String? = null,
    var limit: Int = 20
)
