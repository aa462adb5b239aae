/*
 * Declares a suspending update keyed by one participant id.
 */
package app.agenda

interface ParticipationUpdater {
    suspend fun update(participantId: String)
}
