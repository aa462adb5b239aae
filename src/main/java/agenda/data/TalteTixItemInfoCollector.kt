/*
 * Turns each emission of an upstream flow into a fresh database read and ignores the emitted value
 * itself. It loads the agenda's items, restricted by tag filters when any are given, then loads
 * metas and participations for those item ids. It bundles each item with its own sets and emits
 * exactly one list downstream per upstream emission.
 */
package agenda.data

import kotlinx.coroutines.flow.FlowCollector

// Each upstream emission only triggers a fresh read of the agenda items from the database
internal class TalteTixItemInfoCollector(
    private val collector: FlowCollector<List<TalteTixItemInfo>>,
    private val tagFilters: List<String>,
    private val dbService: TalteTixDbService,
    private val agendaId: String
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // An empty filter list means no tag restriction; any filters switch the query to
        // selectItemsWithTags.
        val core = if (tagFilters.isEmpty()) {
            dbService
                .queries
                .selectItems(agendaId)
                .executeAsList()
        } else {
            dbService
                .queries
                .selectItemsWithTags(agendaId, tagFilters)
                .executeAsList()
        }
        // These ids limit the meta and participation queries to the items just loaded.
        val ids = core.map { it.id }

        val metas = dbService
            .queries
            .selectMetas(agendaId, ids)
            .executeAsList()
            .groupBy { it.agendaId }

        val participations = dbService
            .queries
            .selectParticipations(agendaId, ids)
            .executeAsList()
            .groupBy { it.agendaId }

        val result = core.map {
            TalteTixItemInfo(
                it,
                metas[it.id]?.toSet() ?: emptySet(),
                participations[it.id]?.toSet() ?: emptySet()
            )
        }

        collector.emit(result)
    }
}
