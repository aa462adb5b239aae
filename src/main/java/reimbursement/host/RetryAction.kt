/*
 * A callable that reloads the view model: it sets loading, then restarts with the parcel already
 * stored.
 */
package reimbursement.host

internal class RetryAction(
    private val viewModel: ReimbursementHostViewModel,
) : () -> Unit {
    override fun invoke() {
        viewModel._state.value = ReimbursementHostViewModel.ReimbursementHostState.LoadingState
        viewModel.start(viewModel.parcel)
    }
}
