/*
 * Contract exposing the accept/reject screen's view state and the call that starts it.
 */
package app.acceptreject

import kotlinx.coroutines.flow.StateFlow
import viewstate.ViewState

interface ActivityAcceptRejectContract {

    val state : StateFlow<ViewState>

    fun start()
}
