/*
 * Asks the fragment's view model to refresh the list.
 */
package app.schedule2

internal class RefreshLambda(private val viewModel: ScheduleListFragment) : () -> Unit {
    override fun invoke() {
        viewModel.viewModel.refresh()
    }
}
