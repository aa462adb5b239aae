/*
 * Orders time slots by ascending time.sortKey(), returning 0 when keys are equal.
 */
package activityselection2

import com.norrovan.ap.data.ActivityTimeSlot

class TimeSlotStartComparator : Comparator<ActivityTimeSlot> {
    override fun compare(a: ActivityTimeSlot, b: ActivityTimeSlot): Int {
        return compareValues(a.time.sortKey(), b.time.sortKey())
    }
}
