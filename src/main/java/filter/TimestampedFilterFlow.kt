/*
 * Pairs each upstream value with the System.nanoTime reading taken at the moment it passes
 * through.
 */
package filter

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class TimestampedFilterFlow<T>(private val source: Flow<T>) : Flow<Pair<T, Long>> {
    override suspend fun collect(collector: FlowCollector<Pair<T, Long>>) =
        source.collect { collector.emit(Pair(it, System.nanoTime())) }
}
