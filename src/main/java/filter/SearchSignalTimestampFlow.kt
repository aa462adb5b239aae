/*
 * Wraps a flow of search signals so that each one is re-emitted with the System.nanoTime() value
 * read at emission. These values share a clock with TimestampedFlow, so SearchCombiner can tell
 * which side changed more recently.
 */
package filter

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SearchSignalTimestampFlow(
    val upstream: Flow<SearchSignal>
) : Flow<Pair<SearchSignal, Long>> {

    override suspend fun collect(collector: FlowCollector<Pair<SearchSignal, Long>>) {
        upstream.collect(SearchSignalTimestampCollector(collector))
    }

    class SearchSignalTimestampCollector(
        val collector: FlowCollector<Pair<SearchSignal, Long>>
    ) : FlowCollector<SearchSignal> {
        override suspend fun emit(value: SearchSignal) {
            // A new SearchSignal carrying the same text is paired with the time this emission
            // happens, not the time the value was created.
            collector.emit(Pair(SearchSignal(value.searchString), System.nanoTime()))
        }
    }
}
