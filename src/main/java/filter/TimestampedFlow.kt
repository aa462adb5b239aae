/*
 * Pairs each record source from the upstream flow with the System.nanoTime() value read as it
 * passes through. SearchCombiner compares that value with the search signal's timestamp to decide
 * whether a search counts as pre-initialized.
 */
package filter

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class TimestampedFlow(val upstream: Flow<SearchableRecordSourceBase<*, *>>) : Flow<Pair<SearchableRecordSourceBase<*, *>, Long>> {
    override suspend fun collect(collector: FlowCollector<Pair<SearchableRecordSourceBase<*, *>, Long>>) {
        upstream.collect(TimestampCollector(collector))
    }

    class TimestampCollector(
        val collector: FlowCollector<Pair<SearchableRecordSourceBase<*, *>, Long>>
    ) : FlowCollector<SearchableRecordSourceBase<*, *>> {
        override suspend fun emit(value: SearchableRecordSourceBase<*, *>) {
            collector.emit(Pair(value, System.nanoTime()))
        }
    }
}
