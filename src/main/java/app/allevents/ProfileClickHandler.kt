package app.allevents

/**
 * Forwards a clicked list item position to the events view model.
 */
class ProfileClickHandler(private val fragment: AllEventsFragment) : (Int) -> Unit {

    /**
     * The position is forwarded unchanged, with no range check here; the view model receives it
     * together with the parent's navigator.
     */
    override fun invoke(position: Int) {
        fragment.eventsViewModel.onItemClick(position, fragment.sessionViewModel)
    }
}
