package participantlist

/** A tap on a row's action button, with the row's position. */
sealed class ParticipantAction(val position: Int) {
    class MarkAttended(position: Int) : ParticipantAction(position)
    class RemoveParticipant(position: Int) : ParticipantAction(position)
    class NotifyParticipant(position: Int) : ParticipantAction(position)
    class RevokeParticipant(position: Int) : ParticipantAction(position)
    class ResendInvite(position: Int) : ParticipantAction(position)
}
