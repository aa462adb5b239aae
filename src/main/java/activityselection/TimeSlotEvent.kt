/*
 * Events from the time slot list; a click carries its row's adapter position.
 */
package activityselection

sealed interface TimeSlotEvent {
    data class InterestLevelClicked(
        val position: Int
    ) : TimeSlotEvent
}
