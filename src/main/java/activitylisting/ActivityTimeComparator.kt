/*
 * Compares two activity responses by start epoch milliseconds, ascending. Ties return zero,
 * leaving stable sorts in input order.
 */
package activitylisting

import com.norrovan.ap.activitylisting.data.ActivityResponse

class ActivityTimeComparator : Comparator<ActivityResponse> {
    override fun compare(
        o1: ActivityResponse,
        o2: ActivityResponse,
    ): Int {
        return compareValues(
            o1.time.startEpochMillis,
            o2.time.startEpochMillis,
        )
    }
}
