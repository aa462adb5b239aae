package app.chat.addparticipant

import app.ui.state.UiErrorState
import viewstate.EmptyViewState
import viewstate.ErrorViewState
import viewstate.ListViewState
import viewstate.LoadingViewState

sealed interface ParticipantListState {
    object Loading : ParticipantListState, LoadingViewState
    data class ListLoaded(
        val participantListItems: List<ParticipantListItem>,
        val scrollToTop: Boolean
    ) : ParticipantListState, ListViewState

    data class Empty(override val message: String) : ParticipantListState, EmptyViewState<String>
    data class Error(override val type: UiErrorState) : ParticipantListState, ErrorViewState<UiErrorState>
    /**
     * Unlike Empty, this state carries no message and implements no view-state interface.
     */
    data object NetworkEmpty : ParticipantListState
}
