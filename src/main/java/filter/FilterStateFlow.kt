/*
 * Relays the plugins change flow to a collector: every value the upstream emits reaches the
 * collector as one Unit, so collecting this flow means collecting the upstream.
 */
package filter

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import app.plugins.PluginsChangeFlow
import kotlin.Unit

class FilterStateFlow(
    val upstream: PluginsChangeFlow<*>
) : Flow<Unit> {

    override suspend fun collect(collector: FlowCollector<Unit>) {
        upstream.collect(FilterAndSearchCollector(collector))
    }

    class FilterAndSearchCollector(
        val collector: FlowCollector<Unit>
    ) : FlowCollector<Unit> {

        override suspend fun emit(value: Unit) {
            collector.emit(Unit) // emit updates
        }
    }
}
