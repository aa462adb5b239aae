/*
 * Orders responses by the earliest start among each activity's slots that pass DateFilter for the
 * selected dates; null dates consider every slot. If no slot passes, first() throws
 * NoSuchElementException.
 */
package activityselection2

import app.sellano.ActivityResponseForSelection
import java.time.LocalDate

class SelectedDatesComparator(
    private val selectedDates: List<LocalDate>?
) : Comparator<ActivityResponseForSelection> {
    override fun compare(
        o1: ActivityResponseForSelection,
        o2: ActivityResponseForSelection
    ): Int =
        compareValues(
            o1.activityData.timeSlots.asSequence().filter(DateFilter(selectedDates))
                .sortedWith(SlotStartComparator()).first().time.startEpochMillis,
            o2.activityData.timeSlots.asSequence().filter(DateFilter(selectedDates))
                .sortedWith(SlotStartComparator()).first().time.startEpochMillis
        )
}
