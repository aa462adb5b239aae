/*
 * Turns each emission of a query source into a fresh list of the event's speakers, each paired
 * with its records. The emitted query itself is ignored and only signals a re-read. Each speaker
 * costs one extra query for its records, so a list of n speakers runs n plus one queries per
 * emission.
 */
package agenda.data

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

import speakers.SpeakerListInfo
import com.squareup.sqldelight.Query

class SpeakerInfosFlow(private val source: Flow<Query<*>>,
                       private val dbService: TalteTixDbService,
                       private val eventId: String) : Flow<List<SpeakerListInfo>> {
    class SpeakerInfosCollector(private val collector: FlowCollector<List<SpeakerListInfo>>, private val dbService: TalteTixDbService, private val eventId: String) : FlowCollector<Query<*>> {
        override suspend fun emit(value: Query<*>) {
            with(dbService) {
                val speakers = queries.getSpeakerRole(eventId).executeAsList()
                val speakerList = speakers.map {
                    SpeakerListInfo(it, queries.getSpeakerRecord(it.id).executeAsList())
                }
                collector.emit(speakerList)
            }
        }

    }

    override suspend fun collect(collector: FlowCollector<List<SpeakerListInfo>>) {
        source.collect(SpeakerInfosCollector(collector, dbService, eventId))
    }
}
