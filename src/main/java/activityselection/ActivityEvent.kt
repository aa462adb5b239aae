/*
 * Sealed set of events the activity selection list sends to its listeners.
 */
package activityselection

sealed interface ActivityEvent{
    data class CardClicked(val position: Int): ActivityEvent
}
