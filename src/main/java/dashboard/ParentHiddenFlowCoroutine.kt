/*
 * Copies each boolean from a ReimbursementOptInView's stateFlow into the view model's loading
 * state, one write per value.
 */
package dashboard

import kotlinx.coroutines.flow.FlowCollector

internal class ParentHiddenFlowCoroutine(
    private val source: ReimbursementOptInView,
    private val viewModel: DashboardViewModel
) {

    /**
     * Suspends the caller until the collection ends by completion, cancellation or an exception.
     */
    suspend operator fun invoke() {
        source.stateFlow
            .collect(ParentHiddenCollector(viewModel))
    }

    private class ParentHiddenCollector(
        private val viewModel: DashboardViewModel
    ) : FlowCollector<Boolean> {

        override suspend fun emit(value: Boolean) {
            viewModel.loadingState.value = value
        }
    }

}
