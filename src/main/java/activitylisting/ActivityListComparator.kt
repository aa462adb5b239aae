/*
 * Orders activity responses by start time in epoch milliseconds, earliest first. Equal starts
 * compare as zero, so a stable sort keeps their input order.
 */
package activitylisting

import com.norrovan.ap.activitylisting.data.ActivityResponse

class ActivityListComparator : Comparator<ActivityResponse> {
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
