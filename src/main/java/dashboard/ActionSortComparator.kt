/*
 * Orders dashboard action data by ascending displayOrder, comparing the values with compareValues.
 */
package dashboard

import com.norrovan.dashboard.data.DashboardActionData

internal class ActionSortComparator : Comparator<DashboardActionData<*>> {

    override fun compare(o1: DashboardActionData<*>, o2: DashboardActionData<*>): Int {
        return compareValues(o1.displayOrder, o2.displayOrder)
    }
}
