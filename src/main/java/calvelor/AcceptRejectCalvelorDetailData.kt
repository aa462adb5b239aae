package calvelor

import participation.CalvelorParticipation

/**
 * Pairs a calvelor participation with whether it belongs to the current user.
 */
internal data class AcceptRejectCalvelorDetailData(
        val isCurrentUser: Boolean,
        val participation: CalvelorParticipation)
