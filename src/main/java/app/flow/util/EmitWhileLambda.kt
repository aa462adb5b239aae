/*
 * Collects the source through an EmitWhileCollector, creating a fresh last-value holder per
 * invocation so separate collections never share state.
 */
package app.flow.util

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class EmitWhileLambda(
  private val source: Flow<Any?>,
  private val predicate: (Any?, Any?) -> Boolean
) {
  suspend operator fun invoke(collector: FlowCollector<Any?>) {
    val last = Ref.ObjectRef<Any?>()
    source.collect(EmitWhileCollector(predicate, last, collector))
  }
}
