package acceptreject2

import participation.CalvelorParticipation

/**
 * One person at a calvelor's table in its details: [isMe] marks the logged-in participant.
 */
data class ParticipantItem(
    val isMe: Boolean,
    val participation: CalvelorParticipation
)
