/*
 * Passes values to the wrapped collector while skipFlag is false. Every emit clears the flag, so a
 * flag that starts true drops just the first value.
 */
package app.flow.util

import kotlinx.coroutines.flow.FlowCollector
import kotlin.jvm.internal.Ref.BooleanRef

internal class FilterFirstCollector<T>(
    private val skipFlag: BooleanRef,
    private val collector: FlowCollector<T>
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        if (!skipFlag.element) {
            collector.emit(value)
        }
        skipFlag.element = false
    }
}
