/*
 * States what a more-actions screen must provide. It must show actions from a SlotListParcel, run
 * a confirmed action, handle info clicks and logout, and track the selected position. It must also
 * expose shared flows of row clicks or close, info clicks or footer, and confirm-close events.
 */
package app.moreactions

import app.analytics.ScreenAnalytics
import androidx.lifecycle.MutableLiveData
import app.navigation.SlotListParcel
import actionstate.ScopedTaskRunner
import kotlinx.coroutines.flow.SharedFlow

interface MoreActionsView : ScreenAnalytics, ScopedTaskRunner
{
    val infoClicksOrFooter: SharedFlow<Unit>
    fun showActions(dataSource: SlotListParcel)
    fun runConfirmedAction()
    fun onInfoClicked(position: Int)
    fun onLogoutConfirmed()
    fun setSelectedPosition(position: Int)
    val itemClicksOrClose: SharedFlow<Pair<Int, String>>
    val confirmCloseEvents: SharedFlow<String>
    val lifecycleOwner: MutableLiveData<MoreViewModel.DataState>
}
