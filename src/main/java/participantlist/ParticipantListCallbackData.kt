/*
 * Holds participant counts; attended and removed may be null and default to zero.
 */
package participantlist

data class ParticipantListCallbackData(
    val attendedCount: Int? = 0,
    val removedCount: Int? = 0,
    val totalCount: Int,
    val invitedCount: Int
)
