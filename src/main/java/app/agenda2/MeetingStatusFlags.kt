package app.agenda2

/**
 * Implemented by the meeting and calvelor cells; the rep-assignment cell lacks these flags.
 */
interface MeetingStatusFlags {
    val isAcceptedByMe: Boolean
    val isRejectedByMe: Boolean
    val isConfirmedMeeting: Boolean
}
