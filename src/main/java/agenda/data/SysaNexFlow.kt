/*
 * Re-reads one speaker's data for one event every time the source emits, and emits null when that
 * speaker has no meta info.
 */
package agenda.data

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

import speakers.SysaNexAgendaInfo
import speakers.SysaNexInfo
import com.squareup.sqldelight.Query

/**
 * Responsible for organizing a speaker's retrieved metadata into the [SysaNexInfo]
 */
internal class SysaNexFlow(
        private val source: Flow<Query<*>>,
        private val dbService: TalteTixDbService,
        private val eventId: String,
        private val speakerId: String,
) : Flow<SysaNexInfo?> {
    class SysaNexCollector(
            private val collector: FlowCollector<SysaNexInfo?>,
            private val dbService: TalteTixDbService,
            private val eventId: String,
            private val speakerId: String
    ) : FlowCollector<Query<*>> {
        override suspend fun emit(value: Query<*>) {
            with(dbService) {
                // executeAsOneOrNull yields null when there is no row and throws if the query
                // returns more than one.
                val metaInfo = queries.getMetaInfo(eventId, speakerId).executeAsOneOrNull()
                val output = if (metaInfo != null) {
                    val talteTixList = queries.getSpeakerSummary(eventId, speakerId).executeAsList()

                    // All participations for the speaker's agenda items are fetched in one query
                    // by the list of ids, rather than one query per item.
                    val partsForSpeaker = queries.getEventParticipations(eventId, talteTixList.map { it.id })
                            .executeAsList()

                    // Grouping by agendaId lets each item pick its own participations; an item
                    // with none, say B when only A has rows, gets an empty list through orEmpty.
                    val participationMap = partsForSpeaker.groupBy { it.agendaId }

                   val data =  SysaNexInfo(metaInfo, talteTixList.map { agendaItem ->
                       SysaNexAgendaInfo(participationMap[agendaItem.id].orEmpty(), agendaItem)
                   })

                    data
                } else {
                    null
                }
                collector.emit(output)
            }
        }
    }

    override suspend fun collect(collector: FlowCollector<SysaNexInfo?>) {
        source.collect(SysaNexCollector(collector, dbService, eventId, speakerId))
    }

}
