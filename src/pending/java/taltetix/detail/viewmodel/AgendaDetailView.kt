package taltetix.detail.viewmodel

import actionstate.ScopedTaskRunner
import agenda.detail.AgendaDetailParcel
import hv.t0_2
import hv.u0_2

/**
 * Screen contract for agenda details. The note, bookmark and agenda getters are typed with Unit
 * and carry no data.
 */
interface AgendaDetailView: ScopedTaskRunner {
    fun getState(): u0_2<TalteTixDetailViewModel.ViewState>
    fun getNoteFlow(): t0_2<Unit>
    fun getBookmarkFlow(): t0_2<Unit>
    fun getAgendaFlow(): t0_2<Unit>
    fun showEmptyState()
    fun showSelectedCount(count: Int)
    fun hideLoading()
    fun showErrorMessage(messageRes: Int)
    fun onBackPressed()
    fun setEvent(talteTixParcel: AgendaDetailParcel)
}
