/*
 * Forwards each received boolean to the view model's toggleEvents flow.
 */
package app.animation

class CheckedChangeHandler(
    val presenter: ParticipantListViewModel,
) : (Boolean) -> Unit {
    override fun invoke(isChecked: Boolean) {
        presenter.toggleEvents.tryEmit(isChecked)
    }
}
