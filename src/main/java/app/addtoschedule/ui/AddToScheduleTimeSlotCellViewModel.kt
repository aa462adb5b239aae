/*
 * Row model for one time slot in a list, keyed by the slot's id.
 */
package app.addtoschedule.ui

import app.ui.state.Identifiable

data class AddToScheduleTimeSlotCellViewModel(
    val timeSlotDisplayable: AddToScheduleTimeSlotDisplayable,
    val selected: Boolean
) : Identifiable {
    /**
     * Recomputed on every read from the wrapped availability value, so it never goes stale against
     * that value.
     */
    val isOccupied: Boolean
    get() = timeSlotDisplayable.availability.value == TimeSlotAvailabilityType.OCCUPIED

    override fun getItemId(): String = timeSlotDisplayable.id
}
