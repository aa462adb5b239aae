/*
 * Orders time slots by ascending time.sortKey(), returning 0 for equal keys.
 */
package activityselection2

import com.norrovan.ap.data.ActivityTimeSlot

class TimeSlotComparator : Comparator<ActivityTimeSlot> {
    override fun compare(a: ActivityTimeSlot, b: ActivityTimeSlot): Int {
        return compareValues(a.time.sortKey(), b.time.sortKey())
    }
}
