/*
 * Adapts any upstream flow into SearchSignal values, wrapping each emitted item as the search
 * text.
 */
package app.schedule2

import filter.SearchSignal
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class SearchTextMappingFlow(
    private val upstream: Flow<*>
) : Flow<SearchSignal> {

    override suspend fun collect(
        collector: FlowCollector<SearchSignal>
    ) {
        upstream.collect(SearchTextCollector(collector))
    }

    private class SearchTextCollector(
        private val collector: FlowCollector<SearchSignal>
    ) : FlowCollector<Any?> {

        override suspend fun emit(value: Any?) {
            // A non-String item, including null, fails here with ClassCastException and ends the
            // collection.
            val searchString = value as String
            collector.emit(SearchSignal(searchString))
        }
    }
}
