/*
 * Handles a scanner check-in: updates the view model's counts, emits an attendance event, then
 * passes the participant to the current scanner callback.
 */
package app.animation

import com.norrovan.ap.nortavia.data.CommonActivityParticipant
import participantaction.ParticipantActionType

class ParticipantActionHandler(
    val presenter: ParticipantListViewModel,
) : Function2<CommonActivityParticipant, ParticipantActionType, Unit> {
    override operator fun invoke(participant: CommonActivityParticipant, actionType: ParticipantActionType) {
        when (actionType) {
            // Only an insert raises scheduledCount, while every check-in raises attendedCount, so
            // 3 of 10 becomes 4 of 11 after an insert and 4 of 10 after an update.
            ParticipantActionType.PARTICIPANT_CHECKED_IN_WITH_INSERT -> presenter.scheduledCount += 1
            ParticipantActionType.PARTICIPANT_CHECKED_IN_WITH_UPDATE -> {}
        }
        presenter.attendedCount += 1

        val i = presenter.attendedCount

        presenter.attendanceEvents.tryEmit(Triple(true, i, presenter.scheduledCount))

        presenter.qrScannerCallback.onItemClick?.invoke(participant)
    }
}
