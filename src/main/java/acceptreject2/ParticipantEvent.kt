/*
 * Events the participant list emits; InfoClicked carries the row position and the tapped view's
 * id.
 */
package acceptreject2

sealed interface ParticipantEvent {
    class InfoClicked(val position: Int, val id: Int) : ParticipantEvent
}
