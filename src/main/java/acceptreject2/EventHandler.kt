/*
 * Forwards InfoClicked participant events, with position and id, to the fragment's view model and
 * ignores all other events.
 */
package acceptreject2

class EventHandler(
    private val fragment: AcceptRejectCalvelorDetailsFragment
) : (ParticipantEvent) -> Unit {
    override fun invoke(event: ParticipantEvent) {
        if (event is ParticipantEvent.InfoClicked) {
            fragment.viewModel.emitItemEvent(event.position, event.id)
        }
    }
}
