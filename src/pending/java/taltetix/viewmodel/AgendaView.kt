package taltetix.viewmodel

import actionstate.ScopedTaskRunner
import activityselection.RouteRelays
import app.agenda.TalteTixListParcel
import app.plugins.selection.PluginTypeParcelable
import hv.t0_2
import hv.u0_2

/**
 * Operations the agenda screen exposes to its view model. It also runs scoped tasks through
 * ScopedTaskRunner.
 */
interface AgendaView : ScopedTaskRunner {
    fun getUiState(): u0_2<*>

    fun getItems(): u0_2<*>

    fun getCopies(): PluginTypeParcelable

    fun getEvents(): t0_2<*>

    fun getMessages(): t0_2<*>

    fun getErrors(): t0_2<*>

    fun refreshBookmarks()

    fun getNavigator(): RouteRelays

    fun setRange(start: Int, end: Int)

    fun updateRange(start: Int, end: Int)

    fun openEventDetail(event: TalteTixListParcel)

    fun scrollTo(index: Int)

    fun scrollToItem(position: Int, offset: Int)

    fun selectDay(index: Int)

    fun highlightItem(index: Int)

    fun removeItem(index: Int)

    fun applyFilter(division: TalteTixDivisionCellViewModel)

    fun dismissDialog()

    fun refreshAgenda()

    fun showProgress(timeoutMillis: Int)

    fun hideLoading()
}
