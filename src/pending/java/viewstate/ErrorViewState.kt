package viewstate

import app.ui.state.UiErrorState

/**
 * Error state; getItems supplies the error type passed to showErrorState.
 */
interface ErrorViewState {
    fun getItems(): UiErrorState
}
