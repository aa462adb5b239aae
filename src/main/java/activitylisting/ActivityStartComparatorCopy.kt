/*
 * Orders activity responses by ascending start time in epoch milliseconds, so earlier activities
 * come first and equal starts compare as 0.
 */
package activitylisting

import com.norrovan.ap.activitylisting.data.ActivityResponse

import java.util.Comparator

class ActivityStartTimeComparator : Comparator<ActivityResponse> {
    override fun compare(o1: ActivityResponse, o2: ActivityResponse): Int {
        return compareValues(o1.time.startEpochMillis, o2.time.startEpochMillis)
    }
}
