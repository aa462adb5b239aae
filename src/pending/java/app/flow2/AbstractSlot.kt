/*
 * AbstractSharedFlow claims slots whose tryAllocate returns true and resumes takeWaiters'
 * continuations on freeing.
 */
package app.flow2

import kotlin.coroutines.Continuation

internal abstract class AbstractSlot<F> {
    abstract fun tryAllocate(flow: AbstractSharedFlow<*>): Boolean
    abstract fun takeWaiters(flow: AbstractSharedFlow<*>): Array<Continuation<Unit>?>
}
