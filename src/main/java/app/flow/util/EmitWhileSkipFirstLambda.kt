/*
 * Collects the source through an EmitWhileSkipFirstCollector with a fresh last-value holder per
 * invocation, so the first value is dropped on every collection.
 */
package app.flow.util

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class EmitWhileSkipFirstLambda(
  private val source: Flow<Any?>,
  private val predicate: (Any?, Any?) -> Boolean
) {
  suspend operator fun invoke(collector: FlowCollector<Any?>) {
    val last = Ref.ObjectRef<Any?>()
    source.collect(EmitWhileSkipFirstCollector(predicate, last, collector))
  }
}
