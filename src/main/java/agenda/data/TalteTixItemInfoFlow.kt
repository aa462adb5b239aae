/*
 * Adapts any upstream flow into a flow of item info lists. Each call to collect subscribes to the
 * source with a new collector, so separate collections run their own database reads and share no
 * state.
 */
package agenda.data

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class TalteTixItemInfoFlow(
    private val source: Flow<*>,
    private val tagFilters: List<String>,
    private val dbService: TalteTixDbService,
    private val agendaId: String
) : Flow<List<TalteTixItemInfo>> {
    override suspend fun collect(collector: FlowCollector<List<TalteTixItemInfo>>) {
        source.collect(
            TalteTixItemInfoCollector(collector, tagFilters, dbService, agendaId)
        )
    }
}
