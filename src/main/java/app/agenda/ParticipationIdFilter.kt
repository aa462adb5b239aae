/*
 * Keeps only participations whose eventParticipantId is in the given set; an empty set rejects
 * every participation.
 */
package app.agenda

import com.norrovan.taltetix.data.TalteTixParticipationData

class ParticipationIdFilter(private val participantIds: Set<String>) : (TalteTixParticipationData) -> Boolean {
    override fun invoke(participation: TalteTixParticipationData): Boolean {
        return participantIds.contains(participation.eventParticipantId)
    }
}
