package app.myinfo2

import kotlinx.coroutines.flow.FlowCollector

/**
 * A custom [FlowCollector] that forwards only [MyInfoHostViewModel.MyInfoHostState]
 * values to the provided underlying collector, dropping nulls.
 *
 * @property collector The downstream [FlowCollector] to receive emissions if the type matches.
 */
class NullFilteringCollector<T>(private val collector: FlowCollector<T>) : FlowCollector<MyInfoHostViewModel.MyInfoHostState?> {
    /**
     * Nulls are dropped, so a downstream collector never sees the initial unset state of the host
     * state flow, only real states.
     */
    override suspend fun emit(value: MyInfoHostViewModel.MyInfoHostState?) {
        if (value is MyInfoHostViewModel.MyInfoHostState) {
            // The cast is unchecked because T is erased; a T other than MyInfoHostState fails only
            // when the downstream collector uses the value.
            @Suppress("UNCHECKED_CAST")
            collector.emit(value as T)
        }
    }
}
