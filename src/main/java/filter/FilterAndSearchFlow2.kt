package filter

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import app.plugins.PluginsChangeFlow
import kotlin.Unit as BaseChannel
import kotlin.Unit

class FilterAndSearchFlow2(
    val upstream: PluginsChangeFlow<*>
) : Flow<BaseChannel> {

    override suspend fun collect(collector: FlowCollector<BaseChannel>) {
        upstream.collect(FilterAndSearchCollector(collector))
    }

    class FilterAndSearchCollector(
        val collector: FlowCollector<BaseChannel>
    ) : FlowCollector<Unit> {

        override suspend fun emit(value: Unit) {
            collector.emit(BaseChannel) // emit updates
        }
    }
}
