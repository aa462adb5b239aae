package app.ui

/** Which participant a screen host's id names: the event participant or the program participant. */
enum class ParticipantIdType {
    EventParticipantId,
    NorleVikId,
}
