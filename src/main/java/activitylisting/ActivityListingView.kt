/*
 * Declares the contract between the activity listing screen and its view model: click callbacks
 * keyed by list position, a refresh call and a load call by id, and the flows the screen observes
 * for loading, display notes, item events and current state.
 */
package activitylisting

import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import app.displaynote.DisplayNoteInfo
import activitylisting.ActivityListingViewModel.ActivityListingState

interface ActivityListingView {
    fun onRefresh()
    fun onDisplayNoteClicked()
    fun onViewDetailsClicked(position: Int)
    fun onMarkAttendanceClicked(position: Int)
    fun onAttendanceListClicked(position: Int)
    fun onManageClicked(position: Int)
    fun onNotifyClicked(position: Int)
    fun loadActivities(activityAdminNorleVikId: String)
    val loading: SharedFlow<Boolean>
    val errors: SharedFlow<DisplayNoteInfo>
    val items: SharedFlow<Unit>
    val selectedItems: SharedFlow<Unit>
    val state: StateFlow<ActivityListingState>

    /** The screen's names of the streams above. */
    fun refreshCompleted() = loading
    /**
     * Each alias returns the same flow instance as its property, so both names always observe one
     * stream.
     */
    fun displayNoteEvents() = errors
    fun checkInNotStartedEvents() = items
    fun activityElapsedEvents() = selectedItems
    fun state() = state
}
