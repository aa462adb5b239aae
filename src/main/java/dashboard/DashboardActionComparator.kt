/*
 * Orders dashboard action data by ascending displayOrder, using compareValues so that null orders
 * sort first.
 */
package dashboard

import com.norrovan.dashboard.data.DashboardActionData
import java.util.Comparator

class DashboardActionComparator : Comparator<DashboardActionData<*>> {
    override fun compare(x: DashboardActionData<*>, y: DashboardActionData<*>): Int {
        return compareValues(x.displayOrder, y.displayOrder)
    }
}
