/*
 * View state holding the UI error shown when the request fails.
 */
package app.acceptreject

import app.ui.state.UiErrorState
import viewstate.ErrorViewState

data class Error(override val type: UiErrorState) : ErrorViewState
