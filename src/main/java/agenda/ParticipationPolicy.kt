/*
 * Classifies how participation is governed; only the OnGoing variant carries a remaining time,
 * which it exposes through TimeSource.
 */
package agenda

import participation.BaseParticipant
import participation.MainProgramParticipant
import timesource.TimeSource

sealed interface ParticipationPolicy {

    // Only an ongoing participation allows main program participants.
    fun isAllowedFor(myParticipation: BaseParticipant): Boolean =
        this is OnGoing && myParticipation is MainProgramParticipant

    data class OnGoing(
        val remainingMillis: Long,
    ) : TimeSource, ParticipationPolicy {
        /**
         * Returns the stored remaining duration rather than a clock reading.
         */
        override fun getTimeMillis(): Long = remainingMillis
    }

    object ParticipationPolicyStandard: ParticipationPolicy

    object ParticipationPolicyAlternate: ParticipationPolicy
}
