package viewer

/**
 * Whose eyes a schedule or participant screen is shown through: the participant's own, or an
 * organization admin's in a trade or connections program.
 */
enum class ViewerMode {
    PARTICIPANT,
    ORG_ADMIN_IN_TRADE_PROGRAM,
    ORG_ADMIN_IN_CONNECTIONS_PROGRAM;

    /**
     * An organization admin only observes the participant's schedule.
     */
    fun isObserver(): Boolean = this != PARTICIPANT
}
