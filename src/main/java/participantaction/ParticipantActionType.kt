package participantaction

/** How a scanned badge checked its participant in: by adding them to the activity, or by updating them. */
enum class ParticipantActionType {
    PARTICIPANT_CHECKED_IN_WITH_INSERT,
    PARTICIPANT_CHECKED_IN_WITH_UPDATE,
}
