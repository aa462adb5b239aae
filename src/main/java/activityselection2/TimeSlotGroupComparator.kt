/*
 * Each entry's value list is reduced to its smallest time.sortKey(). An empty list gives null,
 * which compareValues orders before any key.
 */
package activityselection2

import com.norrovan.ap.data.ActivityTimeSlot

// Orders groups by the earliest time slot they contain
class TimeSlotGroupComparator : Comparator<Map.Entry<ActivityTimeSlot, List<ActivityTimeSlot>>> {
    override fun compare(a: Map.Entry<ActivityTimeSlot, List<ActivityTimeSlot>>, b: Map.Entry<ActivityTimeSlot, List<ActivityTimeSlot>>): Int {
        val minA = a.value.minOfOrNull { it.time.sortKey() }
        val minB = b.value.minOfOrNull { it.time.sortKey() }
        return compareValues(minA, minB)
    }
}
