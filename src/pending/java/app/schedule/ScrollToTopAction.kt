/*
 * Asks the fragment's view model to scroll back to the top.
 */
package app.schedule

class ScrollToTopAction(private val fragment: ScheduleDetailsFragment) : Function0<Unit> {

    override fun invoke() {

        fragment.viewModel.scrollToTop()
    }
}
