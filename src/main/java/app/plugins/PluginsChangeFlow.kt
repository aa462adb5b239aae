/*
 * Maps each plugin list from upstream to a bare Unit, so a collector learns that the plugins
 * changed without seeing them; each upstream emission yields one Unit, in order.
 */
package app.plugins

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class PluginsChangeFlow<T>(
    private val upstream: Flow<List<Plugin<T>>>
) : Flow<Unit> {
    override suspend fun collect(collector: FlowCollector<Unit>) {
        upstream.collect(MappingCollector(collector))
    }

    private class MappingCollector<T>(
        private val collector: FlowCollector<Unit>
    ) : FlowCollector<List<Plugin<T>>> {
        override suspend fun emit(value: List<Plugin<T>>) {
            collector.emit(Unit)
        }
    }
}
