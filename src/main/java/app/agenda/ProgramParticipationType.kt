package app.agenda

/**
 * Whether a meeting is held by the participant alone or for their organization
 * ("programParticipationType").
 */
enum class ProgramParticipationType {
    PARTICIPANT,
    ORGANIZATION
}
