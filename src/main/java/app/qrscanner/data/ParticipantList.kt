package app.qrscanner.data

/** An activity's participant list, with the flags that tell how to show it. */
interface ParticipantList {
    val participants: List<Participant2>
    val displayDietaryRequirements: Boolean
    val elapsed: Boolean
    val showNotes: Boolean get() = displayDietaryRequirements
    /** An elapsed activity's list can no longer be changed. */
    val isLocked: Boolean get() = elapsed

    /** The same list holding [participants] instead. */
    fun withParticipants(participants: List<Participant2>): ParticipantList
}
