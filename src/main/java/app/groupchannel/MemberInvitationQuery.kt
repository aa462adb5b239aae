/*
 * Invitation filter whose values read back ignoring case with ALL as the default, and whose
 * valueWithoutOnly drops the "_only" suffix.
 */
package app.groupchannel


enum class MemberInvitationQuery(val value: String) {
    ALL("all"),
    INVITED("invited_only"),
    INVITED_BY_FRIEND("invited_by_friend"),
    INVITED_BY_NON_FRIEND("invited_by_non_friend"),
    JOINED("joined_only"),
    ;

    /**
     * Only INVITED and JOINED change: "invited_only" becomes "invited", while "invited_by_friend"
     * stays as it is.
     */
    internal val valueWithoutOnly: String
        get() = when (this) {
            INVITED -> "invited"
            JOINED -> "joined"
            else -> value
        }

    companion object {
        internal fun fromValue(value: String?): MemberInvitationQuery {
            // Only full values match, so the short form "invited" yields ALL.
            return values().firstOrNull { it.value.equals(value, ignoreCase = true) } ?: ALL
        }
    }
}
