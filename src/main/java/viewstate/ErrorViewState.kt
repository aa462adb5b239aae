package viewstate

import app.ui.state.UiErrorState

/**
 * Error state; type is the error passed to showErrorState.
 */
interface ErrorViewState : ViewState {
    val type: UiErrorState
}
