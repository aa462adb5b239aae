/*
 * Forwards a value only if more than delayMillis have passed since the last forwarded one. A null
 * lastTime means nothing has been forwarded yet, so the first value always passes.
 */
package app.flow.util

import kotlinx.coroutines.flow.FlowCollector
import kotlin.jvm.internal.Ref.ObjectRef

internal class ThrottleFirstCollector<T>(
    private val lastTime: ObjectRef<Long?>,
    private val delayMillis: Long,
    private val collector: FlowCollector<T>
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        val previousTime = lastTime.element
        val currentTime = System.currentTimeMillis()
        // With delayMillis 500, a gap of exactly 500 ms is dropped and a gap of 501 ms passes.
        if (previousTime == null || (currentTime - previousTime) > delayMillis) {
            collector.emit(value)
            // The window is measured from the end of the previous emission.
            lastTime.element = System.currentTimeMillis()
        }
    }
}
