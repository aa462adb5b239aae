/*
 * Acts as a terminal collector that writes each emitted ViewState straight into the view model's
 * viewState, replacing the previous value.
 */
package taltetix.viewmodel

import kotlinx.coroutines.flow.FlowCollector
import taltetix.viewmodel.TalteTixViewModel.ViewState

class AgendaStateSetter(
    private val agendaViewModel: TalteTixViewModel
) : FlowCollector<ViewState> {
    override suspend fun emit(value: ViewState) {
        agendaViewModel.viewState.value = value
    }
}
