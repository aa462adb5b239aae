package app.melretix

import app.analytics.ScreenAnalytics
import app.meeting.participant.MelreTixItem
import kotlinx.coroutines.flow.StateFlow

/**
 * View contract for the manage participant screen.
 */
interface ManageParticipantView : ScreenAnalytics {
    /**
     * Reports whether a change of the list asks the user to confirm it first.
     */
    fun isConfirmationRequired(): Boolean

    /** Observe participant list state changes. */
    fun observeUiState(): StateFlow<ManageParticipantViewModel.ParticipantListState>

    /** Observe event state emitted by the ViewModel. */
    fun observeEvents(): StateFlow<ManageParticipantViewModel.ActionButtonState>

    /** Handle a participant list action. */
    fun handleAction(action: ParticipantParcel)

    /**
     * Dismisses the manage participant screen.
     */
    fun close()

    /** Handle participant selection. */
    fun onColleagueSelected(melreTix: MelreTixItem)
}
