package app.chat.attendees

import app.ui.state.UiErrorState
import viewstate.DataViewState
import viewstate.EmptyViewState
import viewstate.ErrorViewState
import viewstate.LoadingViewState

/** What the chat list shows: loading, the tabs (or the active count) with the cells of the selected tab, nothing, or an error. */
sealed interface ChatListUiState {
    data object Loading : ChatListUiState, LoadingViewState

    data class Loaded(val list: ListState, val cells: List<ChatCellViewModel>) : ChatListUiState, DataViewState

    data class Empty(override val message: String, val isInviteFlowEnabled: Boolean) : ChatListUiState, EmptyViewState

    data class Error(val errorState: UiErrorState) : ChatListUiState, ErrorViewState {
        override val type: UiErrorState get() = errorState
    }
}
