package app.chat.addparticipant

import app.ui.state.UiErrorState
import viewstate.EmptyViewState
import viewstate.ErrorViewState
import viewstate.DataViewState
import viewstate.LoadingViewState

sealed interface ParticipantListState {
    object Loading : ParticipantListState, LoadingViewState
    data class ListLoaded(
        val participantListItems: List<ParticipantListItem>,
        val scrollToTop: Boolean
    ) : ParticipantListState, DataViewState

    data class Empty(override val message: String) : ParticipantListState, EmptyViewState
    data class Error(override val type: UiErrorState) : ParticipantListState, ErrorViewState
    /**
     * Unlike Empty, this state carries no message and implements no view-state interface.
     */
    data object NetworkEmpty : ParticipantListState

    companion object {
        /** A loaded list, as the list builder names its fields: a list built after a filter change scrolls to the top. */
        fun ListLoaded(items: List<ParticipantListItem>, isLoading: Boolean) =
            ParticipantListState.ListLoaded(participantListItems = items, scrollToTop = isLoading)
    }
}
