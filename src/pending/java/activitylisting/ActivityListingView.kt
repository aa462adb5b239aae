package activitylisting

import hv.t0_2
import hv.u0_2

/**
 * Screen contract for the activity listing; position arguments are list indexes.
 */
interface ActivityListingView {
    fun closeScreen()
    fun refresh()
    fun showDialog(type: Int)
    fun setBadge(count: Int)
    fun openDetail(position: Int)
    fun selectTab(position: Int)
    fun showMessage(message: Int)
    fun showToast(message: String)
    val loading: t0_2
    val errors: t0_2
    val items: t0_2
    val selectedItems: t0_2
    val state: u0_2
}
