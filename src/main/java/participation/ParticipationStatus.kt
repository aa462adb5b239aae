package participation

/**
 * Status of a participant's participation in a program or activity, as the platform sends it
 * ("participationStatus" platform constant).
 */
enum class ParticipationStatus {
    Unaccepted,
    Accepted,
    Rejected,
    Unattended,
    Attended,
    AdminCancelled,
    ParticipantCancelled,
    MeetingRepAssignmentPending
}
