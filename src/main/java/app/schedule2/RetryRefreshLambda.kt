/*
 * Retry action that asks the fragment's view model to refresh.
 */
package app.schedule2

internal class RetryRefreshLambda(private val viewModel: ScheduleListFragment) : () -> Unit {
    override fun invoke() {
        viewModel.viewModel.refresh()
    }
}
