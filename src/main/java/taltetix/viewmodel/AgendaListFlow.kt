package taltetix.viewmodel

import agenda.data.TalteTixItemInfo
import app.api.TalteTixGrouping
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import taltetix.viewmodel.TalteTixViewModel.AllAgendasWithTalteTixGrouping

/**
 * Adapts an untyped upstream flow into grouped agenda results, emitting one result for each
 * upstream value.
 */
class AgendaListFlow(
    private val upstream: Flow<*>,
    private val agendaViewModel: TalteTixViewModel
) : Flow<AllAgendasWithTalteTixGrouping> {
    override suspend fun collect(collector: FlowCollector<AllAgendasWithTalteTixGrouping>) {
        upstream.collect(AgendaListCollector(collector, agendaViewModel))
    }

    private class AgendaListCollector<T>(
        private val collector: FlowCollector<AllAgendasWithTalteTixGrouping>,
        private val agendaViewModel: TalteTixViewModel
    ) : FlowCollector<T> {
        override suspend fun emit(value: T) {
            // Unchecked cast: a value that is not a list of agenda items fails only when its
            // elements are used. valueOf throws IllegalArgumentException if the name matches no
            // TalteTixGrouping constant.
            val agenda = value as List<TalteTixItemInfo>
            // Falls back to grouping by time session when no grouping is configured
            val result = AllAgendasWithTalteTixGrouping(
                agenda,
                TalteTixGrouping.valueOf(
                    agendaViewModel.eventDetailsState.value.getTalteTixSectionMode() ?: "TIME_SESSION"

                )
            )
            collector.emit(result)
        }
    }
}
