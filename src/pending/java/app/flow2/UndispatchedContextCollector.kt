/*
 * Wraps a collector so each emit runs it in the given context without dispatching, reusing thread
 * context state computed once.
 */
package app.flow2

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.internal.withContextUndispatched
import kotlinx.coroutines.internal.threadContextElements
import kotlin.coroutines.CoroutineContext

internal class UndispatchedContextCollector<T>(
    emitCollector: FlowCollector<T>,
    val context: CoroutineContext
) : FlowCollector<T> {
    val threadContextState = threadContextElements(context)
    /**
     * Built once, so every emit passes this same lambda.
     */
    val emitRef: suspend (T) -> Unit = { value -> emitCollector.emit(value) }

    override suspend fun emit(value: T) = withContextUndispatched(context, value, threadContextState, emitRef)
}
