package app.schedule

import actionstate.ScopedTaskRunner
import app.followup.ScheduleDetailsParcel
import io.reactivex.rxjava3.core.Observable
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * Operations the schedule details screen exposes, along with its state holders and event streams.
 */
interface ScheduleDetailsView :
    ScopedTaskRunner {

    fun showLoading()
    fun hideLoading()

    fun clearSelection()
    fun selectTab(position: Int)
    fun setPageIndex(position: Int)

    fun setProgress(progress: Int)
    fun updateCount(count: Int)

    fun onSaveComplete()
    fun refresh()
    fun scrollToPosition(position: Int, offset: Int)
    fun scrollToTop()
    fun showEmptyState()
    fun dismissDialog()

    fun setSelectionRange(a: Int, b: Int)
    fun moveItem(a: Int, b: Int)

    fun getUiState(): StateFlow<*>

    fun getMeetingState(): SharedFlow<*>
    fun getScheduleState(): SharedFlow<*>
    fun getAttendeesState(): SharedFlow<*>
    fun getParcelState(): SharedFlow<*>
    fun getAgendaState(): SharedFlow<*>
    fun getTimerState(): SharedFlow<*>
    fun getRefreshState(): SharedFlow<*>
    fun getNavigationEvents(): Observable<*>
    fun getToastEvents(): Observable<*>
    fun getErrorEvents(): Observable<*>

    /**
     * Sets the parcel that decides which fetch path is used: participant or org admin.
     */
    fun setRequest(request: ScheduleDetailsParcel)
}
