/*
 * Collects a StateFlow and passes each value to a collector typed for its supertype W, skipping
 * values while the fragment is not added or the scope is inactive.
 */
package app.ui.listeners

import androidx.fragment.app.Fragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.isActive

class StateFlowLifecycleCollector<W, T : W>(
    private val flow: StateFlow<T>,
    private val fragment: Fragment,
    private val collector: FlowCollector<W>,
) {
    /**
     * StateFlow collection never completes normally, so this suspends until cancelled.
     */
    suspend operator fun invoke(scope: CoroutineScope) {
        flow.collect(
            StateFlowGuard(
                fragment,
                scope,
                collector
            )
        )
    }

    // Forwards a value only while the host check passes and the scope is still active.
    private class StateFlowGuard<W>(
        private val fragment: Fragment,
        private val scope: CoroutineScope,
        private val collector: FlowCollector<W>,
    ) : FlowCollector<W> {
        /**
         * Skipped values are lost; a later collection receives only the current state.
         */
        override suspend fun emit(value: W) {
            if (fragment.isAdded && scope.isActive) {
                collector.emit(value)
            }
        }
    }
}
