/*
 * Narrows an untyped upstream flow to ListLoadedState values: collect wraps the downstream
 * collector in one that forwards only those values and drops every other value, null included.
 */
package app.allcontacts

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class FilterIsInstanceFlow(
    private val upstream: Flow<Any?>,
) : Flow<AllContactsListViewModel.ViewState.ListLoadedState> {
    /**
     * The cast lets the typed wrapper collect a Flow<Any?>; emit checks each value's type before
     * forwarding it.
     */
    @Suppress("UNCHECKED_CAST")
    override suspend fun collect(collector: FlowCollector<AllContactsListViewModel.ViewState.ListLoadedState>) {
        upstream.collect(
            collector = FilterIsInstanceCollector(
                collector
            ) as FlowCollector<Any?>)
    }

    private class FilterIsInstanceCollector<T>(
        private val collector: FlowCollector<T>,
    ) : FlowCollector<T> {
        override suspend fun emit(value: T) {
            if (value is AllContactsListViewModel.ViewState.ListLoadedState) {
                collector.emit(value)
            }
        }
    }
}
