package app.flow.util

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector

/** Forwards the first value and every value for which [predicate] holds against the previous one. */
class EmitWhileCollector<T>(
  private val predicate: (T, T) -> Boolean,
  private val last: Ref.ObjectRef<T>,
  private val collector: FlowCollector<T>
) : FlowCollector<T> {
  override suspend fun emit(value: T) {
    val previous = last.element
    // A null value counts as no previous value, so the value after a null is always forwarded; the
    // predicate receives the previous value first.
    if (previous == null || predicate(previous, value)) {
      collector.emit(value)
    }
    // Updated even when the value is dropped, so the predicate compares consecutive values, not
    // the last forwarded one.
    last.element = value
  }
}
