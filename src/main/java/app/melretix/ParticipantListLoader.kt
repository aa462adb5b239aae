/*
 * Loads the participant list for a parcel and publishes the result to participantListState as
 * loading, loaded, empty or error. After a short pause it emits the loading state and fetches
 * participants through displayHelper.loadFromParcel. It then branches on the parcel type.
 * Colleague parcels set one shared selection flag by comparing the representative count with
 * addColleagueMaxLimit. Representative parcels set it from whether any representative is assigned,
 * and store the parcel's uiVersion in colleagueCount, which RemoveRepJob later sends back. An
 * empty result triggers both representative callbacks, and any exception becomes an error state.
 */
package app.melretix

import app.meeting.participant.MelreTixInfo
import app.meeting.participant.MelreTixItem
import app.melretix.ManageParticipantViewModel.ParticipantListState
import app.melretix.ParticipantParcel.CymeLixParcel
import app.melretix.ParticipantParcel.ManageMeetingRepParcel
import app.melretix.ManageParticipantViewModel.Companion.buildActionDialogText
import app.melretix.ManageParticipantViewModel.Companion.displayHelper
import app.ui.state.UiErrorException
import kotlinx.coroutines.delay

/**
 * Fetches the participant list for the given action, builds the action dialog text,
 * applies addColleagueMaxLimit and updates the participant list state.
 */
internal suspend fun ManageParticipantViewModel.ParticipantListLoader(action: ParticipantParcel) {
    // delay is cancellable, so if the caller is cancelled during this pause, no state is emitted
    // at all.
    delay(200)
    participantListState.value = ParticipantListState.ParticipantListLoading
    try {
        // Only the first part of the returned pair is kept. If it is not a List, the cast throws
        // and the catch below turns that into an error state.
        val opponentParticipants =
            with(displayHelper) { loadFromParcel(participantRepository, action) }
                .first as List<MelreTixInfo>
        val actionDialogText =
            buildActionDialogText(opponentParticipantName)
        // An empty list skips both parcel branches and goes to the empty handling below.
        if (opponentParticipants.isNotEmpty()) {
            when (action) {
                is CymeLixParcel -> {
                    // Without a colleague limit the list state is left untouched
                    addColleagueMaxLimit?.let { maxLimitCount ->
                        val displayAssociates =
                            opponentParticipants.filter { participant -> participant.isRepresentative }.size < maxLimitCount
                        // Every item gets the same isSelected value. With addColleagueMaxLimit 3
                        // and two representatives, 2 < 3 gives true; with three representatives,
                        // it gives false.
                        val melreTixList =
                            opponentParticipants.map { participant ->
                                MelreTixItem(
                                    info = participant,
                                    isSelected = displayAssociates
                                )
                            }
                        val meetingEmptyListItem =
                            melreTixList.sortParticipants()
                        // displayRepresentative is always false here, whatever the counts.
                        participantListState.value =
                            ParticipantListState.ParticipantListLoaded(
                                opponentParticipants = meetingEmptyListItem,
                                actionDialogText = actionDialogText,
                                displayAssociates = displayAssociates,
                                displayRepresentative = false
                            )
                    } ?: return
                }

                is ManageMeetingRepParcel -> {
                    // This is true once a single participant is a representative. Every item is
                    // then unselected and displayAssociates is false.
                    val meetingRepAssigned =
                        opponentParticipants.any { participant -> participant.isRepresentative }
                    val melreTixList =
                        opponentParticipants.map { participant ->
                            MelreTixItem(
                                info = participant,
                                isSelected = meetingRepAssigned.not()
                            )
                        }
                    val meetingEmptyListItem =
                        melreTixList.sortParticipants()
                    val meetingRepPerformAction = action.uiVersion
                    // A null uiVersion leaves the previous colleagueCount in place rather than
                    // clearing it.
                    meetingRepPerformAction?.let {
                        colleagueCount = meetingRepPerformAction
                    }
                    participantListState.value =
                        ParticipantListState.ParticipantListLoaded(
                            opponentParticipants = meetingEmptyListItem,
                            actionDialogText = actionDialogText,
                            displayAssociates = meetingRepAssigned.not(),
                            displayRepresentative = false
                        )
                }

                else -> {}
            }
        } else {
            // Both callbacks receive the agenda id, whatever the parcel type. A null callback is
            // skipped.
            onRepAssignTap?.invoke(action.meetingAgendaId)
            onRepRemoveTap?.invoke(action.meetingAgendaId)
            participantListState.value = ParticipantListState.ParticipantListEmpty
        }
    } catch (exception: Exception) {
        exception.printStackTrace()
        // The exception is mapped through uiCopiesProvider, and only its errorState reaches the
        // list state.
        val uiError = UiErrorException.UiErrorMapper.fromThrowable(
            uiCopiesProvider,
            exception
        )
        participantListState.value = ParticipantListState.ParticipantListError(uiError.errorState)
    }
}
