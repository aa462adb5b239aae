package app.flow.util

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector

/** Hands the first value to [firstEmitAction] and every later one to [subsequentAction]. */
class TwoPhaseCollector<T>(
  private val skipFlag: Ref.BooleanRef,
  private val firstEmitAction: suspend (T) -> Unit,
  private val subsequentAction: suspend (T) -> Unit
) : FlowCollector<T> {
  override suspend fun emit(value: T) {
    // The flag lives outside the collector, so whoever shares the Ref sees and controls whether
    // the first value was already handled.
    if (!skipFlag.element) {
      firstEmitAction(value)
      // Set only after firstEmitAction returns; if it throws, the next value is treated as first
      // again.
      skipFlag.element = true
    } else {
      subsequentAction(value)
    }
  }
}
