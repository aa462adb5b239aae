/*
 * A predicate that keeps time-slot items whose availability is anything but OCCUPIED;
 * AVAILABLE_FILTER is one shared instance, and sharing it works because it holds no state.
 */
package addtoschedule

import app.addtoschedule.ui.TimeSlotAvailabilityType
import com.norrovan.addtoschedule.data.TimeSlotOccupancyItem

class AvailableItemFilter : (TimeSlotOccupancyItem) -> Boolean {
    override fun invoke(p1: TimeSlotOccupancyItem) = p1.timeSlotAvailabilityType.value != TimeSlotAvailabilityType.OCCUPIED

    companion object {
        val AVAILABLE_FILTER = AvailableItemFilter()
    }
}
