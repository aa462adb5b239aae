package app.chat.addparticipant

import actionstate.ScopedTaskRunner
import com.google.android.gms.internal.measurement.e5_2
import hv.t0_2
import hv.u0_2
import pagination.PaginationController

/**
 * Adds a search bar, list, filter and event streams, and screen actions to task running and
 * pagination.
 */
interface AddParticipantListView : ScopedTaskRunner, PaginationController {
    val searchBar: e5_2
    val listFlow: t0_2
    val filterFlow: t0_2
    val eventFlow: u0_2
    fun hideKeyboard()
    fun start()
    fun scrollToPosition(position: Int)
    fun dismiss()
    fun showLoading()
    fun showMessage(message: String)
}
