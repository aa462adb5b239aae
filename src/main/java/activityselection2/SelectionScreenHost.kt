/*
 * Contract for a selection screen: untyped state and event flows plus callbacks for card, refresh,
 * filter, note and start.
 */
package activityselection2

import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow

interface SelectionScreenHost {
    val uiState: SharedFlow<*>
    val pendingState: SharedFlow<*>
    val errorState: SharedFlow<*>
    fun onCardClicked(position: Int)
    fun onRefresh()
    fun onFilterClicked()
    fun onDisplayNoteClicked()
    fun start()
    val events: SharedFlow<*>
}
