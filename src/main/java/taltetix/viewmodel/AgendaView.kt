/*
 * Declares what an agenda view model exposes: state flows for UI state and errors, shared flows
 * for events, messages and copies, and a navigator. It also declares commands for starting,
 * refreshing, range updates, scrolling, day and division selection, item removal, progress and
 * retry. It extends ScopedTaskRunner, so implementers also provide that type's members.
 */
package taltetix.viewmodel

import actionstate.ScopedTaskRunner
import activityselection.RouteRelays
import agenda3.DivisionSwitcherRequest
import app.agenda.TalteTixListParcel
import app.plugins.selection.PluginTypeParcelable
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow

interface AgendaView : ScopedTaskRunner {
    val uiState: StateFlow<TalteTixViewModel.ViewState>

    val errors: StateFlow<Int>

    fun createPluginSelectionArgs(): PluginTypeParcelable

    val events: SharedFlow<DivisionSwitcherRequest>

    val messages: SharedFlow<Boolean>

    val copies: SharedFlow<String>

    fun onPulledToRefresh()

    val navigator: RouteRelays

    fun setRange(start: Int, end: Int)

    fun updateRange(start: Int, end: Int)

    fun start(parcel: TalteTixListParcel)

    fun scrollTo(index: Int)

    fun scrollToItem(position: Int, offset: Int)

    fun selectDay(index: Int)

    fun onDaySelected(index: Int)

    fun removeItem(index: Int)

    fun onDivisionSelected(cellViewModel: TalteTixViewModel.TalteTixDivisionCellViewModel)

    fun onDivisionSwitcherClicked()

    fun refreshAgenda()

    fun showProgress(i: Int)

    fun hideLoading()

    fun retryClicked()
}
