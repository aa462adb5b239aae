/*
 * Orders time-slot items by slot start time in epoch millis, earliest first.
 */
package addtoschedule

import com.norrovan.addtoschedule.data.TimeSlotOccupancyItem

class TimeSlotComparator<T> : Comparator<TimeSlotOccupancyItem> {
    override fun compare(
        o1: TimeSlotOccupancyItem,
        o2: TimeSlotOccupancyItem,
    ) = compareValues(o1.timeSlot.time.startEpochMillis, o2.timeSlot.time.startEpochMillis)
}
