/*
 * Outcome of an add-to-schedule action: either nothing was booked, or a booking with preformatted
 * display text.
 */
package app.addtoschedule.ui

sealed interface AddToScheduleResult {

    data object NotAdded : AddToScheduleResult
    data class Added(
        val id: String,
        val dateDisplayable: String,
        val timeRangeDisplayable: String,
        val locationDisplayable: String?,
        val showRemoveButton: Boolean,
    ) : AddToScheduleResult
}
