/*
 * Orders time slots ascending by their time's dayStartEpochMillis, so slots sharing that value
 * compare equal.
 */
package activityselection2

import com.norrovan.ap.data.ActivityTimeSlot

class SlotEndComparator : Comparator<ActivityTimeSlot> {
    override fun compare(o1: ActivityTimeSlot, o2: ActivityTimeSlot): Int {
        return compareValues(o1.time.dayStartEpochMillis, o2.time.dayStartEpochMillis)
    }
}
