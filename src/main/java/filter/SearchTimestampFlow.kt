/*
 * Turns each upstream emission into the current System.nanoTime reading and discards the value
 * itself.
 */
package filter

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class SearchTimestampFlow<T>(private val source: Flow<T>) : Flow<Long> {
    override suspend fun collect(collector: FlowCollector<Long>) =
        source.collect { collector.emit(System.nanoTime()) }
}
