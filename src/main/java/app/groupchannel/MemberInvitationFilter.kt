package app.groupchannel

/**
 * Used to filter the group channels.
 */
enum class MemberInvitationFilter(val value: String) {
    /**
     * Includes both joined group channels and those the user is invited to.
     */
    ALL("all"),

    /**
     * Includes only group channels the user is invited to.
     */
    INVITED("invited_only"),

    /**
     * Includes only group channels the user is invited to by a friend.
     */
    INVITED_BY_FRIEND("invited_by_friend"),

    /**
     * Includes only group channels the user is invited to by a non-friend.
     */
    INVITED_BY_NON_FRIEND("invited_by_non_friend"),

    /**
     * Includes only group channels joined by the user.
     */
    JOINED("joined_only");

    /**
     * Unlike the sibling filters, this companion defines no fromValue, so string parsing goes
     * through MemberInvitationQuery instead.
     */
    companion object
}
