/*
 * Holds one shared, nullable listener taking a string and per-status counts.
 */
package app.animation

import participation.ParticipationStatus

object ParticipantCountsCallbacks {
    var participantCountsCallback: ((Pair<String, Map<ParticipationStatus, Int>>) -> Unit)? = null
}
