/*
 * Preformatted date and time strings for one slot, along with its raw availability wrapper.
 */
package app.addtoschedule.ui

import app.ui.listeners.AgendaTypeAdapter

data class AddToScheduleTimeSlotDisplayable(
    val id: String,
    val dateDisplayable: String,
    val timeRangeDisplayable: String,
    val availability: AgendaTypeAdapter<TimeSlotAvailabilityType>
)
