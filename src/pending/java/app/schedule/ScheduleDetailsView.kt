package app.schedule

import actionstate.ScopedTaskRunner
import app.followup.ScheduleDetailsParcel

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

    fun getUiState(): hv.u0_2

    fun getMeetingState(): hv.t0_2
    fun getScheduleState(): hv.t0_2
    fun getAttendeesState(): hv.t0_2
    fun getParcelState(): hv.t0_2
    fun getAgendaState(): hv.t0_2
    fun getTimerState(): hv.t0_2
    fun getRefreshState(): hv.t0_2
    fun getNavigationEvents(): ut.n_2
    fun getToastEvents(): ut.n_2
    fun getErrorEvents(): ut.n_2

    /**
     * Sets the parcel that decides which fetch path is used: participant or org admin.
     */
    fun setRequest(request: ScheduleDetailsParcel)
}
