/*
 * Orders dashboard actions by ascending displayOrder; compareValues places a null order, if one
 * occurs, before any value.
 */
package dashboard

import com.norrovan.dashboard.data.DashboardActionData

import java.util.Comparator

class DashboardActionComparator2<T> : Comparator<DashboardActionData<*>> {
    override fun compare(first: DashboardActionData<*>, second: DashboardActionData<*>): Int {
        return compareValues(first.displayOrder, second.displayOrder)
    }
}
