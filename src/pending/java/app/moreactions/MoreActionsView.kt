package app.moreactions

import app.analytics.ScreenAnalytics
import app.navigation.SlotListParcel
import actionstate.ScopedTaskRunner

interface MoreActionsView : ScreenAnalytics, ScopedTaskRunner
{
    // Each click stream and the lifecycle owner are supplied by the screen that implements this
    // view.
    val infoClicks: hv.t0_2
    fun showActions(dataSource: SlotListParcel)
    fun showEmptyState()
    fun setFooterVisibility(visibility: Int)
    fun hideProgress()
    fun setSelectedPosition(position: Int)
    val itemClicks: hv.t0_2
    val closeEvents: hv.t0_2
    val lifecycleOwner: androidx.lifecycle.z_2
}
