/*
 * Orders time slots ascending by start epoch millis; equal starts compare as equal.
 */
package activityselection2

import com.norrovan.ap.data.ActivityTimeSlot

class SlotStartComparator : Comparator<ActivityTimeSlot> {
    override fun compare(o1: ActivityTimeSlot, o2: ActivityTimeSlot): Int {
        return compareValues(o1.time.startEpochMillis, o2.time.startEpochMillis)
    }
}
