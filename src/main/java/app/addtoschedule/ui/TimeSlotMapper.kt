/*
 * Converts a server occupancy item into display text, using the given formatter for both the date
 * and the time range.
 */
package app.addtoschedule.ui

import app.flow.util.DateRangeFormatter
import com.norrovan.addtoschedule.data.TimeSlotOccupancyItem

fun TimeSlotOccupancyItem.toTimeSlotDisplayable(
    dateUtilsType: DateRangeFormatter
): AddToScheduleTimeSlotDisplayable {
    val id = timeSlot.id

    // The date comes only from the slot's start, so a slot that runs past midnight is listed under
    // the day it begins.
    val date = timeSlot.time.timeFrom.toLocalDate()
    val dateDisplayable = dateUtilsType.formatDate(date)

    // formatBound is called inside the formatter's scope and gets the whole time range, not just
    // its start.
    val timeRangeDisplayable = with(dateUtilsType) {
        formatBound(timeSlot.time)
    }

    // Availability is passed through unchanged, without mapping it.
    val availability = timeSlotAvailabilityType

    return AddToScheduleTimeSlotDisplayable(
        id = id,
        dateDisplayable = dateDisplayable,
        timeRangeDisplayable = timeRangeDisplayable,
        availability = availability
    )
}
