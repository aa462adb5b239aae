/*
 * Maps stored member-state strings to constants and checks a state against an invitation query
 * filter.
 */
package app.chat.member

import app.groupchannel.MemberInvitationQuery

enum class MemberState(val value: String) {
    NONE("none"),
    INVITED("invited"),
    JOINED("joined"),
    LEFT("left");

    internal fun matches(myMemberStateFilter: MemberInvitationQuery) = when (myMemberStateFilter) {
        MemberInvitationQuery.JOINED -> this == JOINED
        // All three invitation filters match INVITED alike.
        MemberInvitationQuery.INVITED_BY_FRIEND, MemberInvitationQuery.INVITED_BY_NON_FRIEND, MemberInvitationQuery.INVITED -> this == INVITED
        MemberInvitationQuery.ALL -> true
    }

    companion object {
        /**
         * Case-sensitive; null or unmatched input, such as "Joined", returns defaultValue.
         */
        fun fromValue(value: String?, defaultValue: MemberState = NONE) = values().firstOrNull {
            value.equals(it.value)
        } ?: defaultValue
    }
}
