/*
 * Contract for the program timeline screen: call start with the arguments, observe uiState for
 * cells, and report taps through onCellClicked, which signals on events.
 */
package dashboard

import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow

interface ProgramTimelineView {
    val uiState: StateFlow<ProgramTimelineViewModel.ViewState>
    val events: SharedFlow<Unit>

    fun start(parcel: ProgramArguments)

    fun onCellClicked(index: Int)
}
