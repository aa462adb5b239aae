/*
 * Filters a flow by testing each value against the one received just before it, forwarded or not.
 */
package app.flow.util

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector

/** Like [EmitWhileCollector], but the first value is never forwarded. */
class EmitWhileSkipFirstCollector<T>(
  private val predicate: (T, T) -> Boolean,
  private val last: Ref.ObjectRef<T>,
  private val collector: FlowCollector<T>
) : FlowCollector<T> {
  override suspend fun emit(value: T) {
    val previous = last.element
    // A null previous value, like the very first, blocks forwarding.
    if (previous != null && predicate(previous, value)) {
      collector.emit(value)
    }
    last.element = value
  }
}
