/*
 * Converts a flow failure into a UiErrorException built with the UI copies, prints its stack
 * trace, and emits a ViewState.Error carrying its error state to the given collector.
 */
package taltetix.viewmodel

import app.ui.state.UiErrorException
import kotlinx.coroutines.flow.FlowCollector
import staticdata.UiCopiesFormatter
import taltetix.viewmodel.TalteTixViewModel.ViewState

class AgendaErrorHandler(
    private val uiCopies: UiCopiesFormatter,
) {
    suspend operator fun invoke(
        collector: FlowCollector<ViewState>,
        cause: Throwable,
    ) {
        val exception = UiErrorException.fromThrowable(uiCopies, cause)
        exception.printStackTrace()
        collector.emit(TalteTixViewModel.ViewState.Error(exception.errorState))

    }
}
