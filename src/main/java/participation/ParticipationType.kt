package participation

/**
 * Whether a main participation in a meeting is held by a single participant or by an organisation.
 */
enum class ParticipationType {
    PARTICIPANT,
    ORGANIZATION
}
