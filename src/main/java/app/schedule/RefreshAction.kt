/*
 * Asks the fragment's view model to refresh when invoked.
 */
package app.schedule

class RefreshAction(private val fragment: ScheduleDetailsFragment) : Function0<Unit> {

    override fun invoke() {

        with(fragment) {

            viewModel.refresh()
        }
    }
}
