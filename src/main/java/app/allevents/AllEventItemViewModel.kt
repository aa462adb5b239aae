/*
 * One row of the event list; a null timelineLabel hides the timeline views.
 */
package app.allevents

data class AllEventItemViewModel(
    val eventName: String,
    val eventId: String,
    val timelineLabel: String?
)
