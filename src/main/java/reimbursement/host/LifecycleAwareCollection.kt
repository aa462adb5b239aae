/*
 * Collects a shared flow and hands each value to the wrapped collector only while the fragment is
 * added and the scope is active. Values that arrive at other times are dropped, not queued.
 * collect suspends for as long as the SharedFlow is collected, and a SharedFlow never completes on
 * its own.
 */
package reimbursement.host

import androidx.fragment.app.Fragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.isActive

internal class LifecycleAwareCollection<T>(
    private val scope: CoroutineScope,
    private val flow: SharedFlow<T>,
    private val fragment: Fragment,
    private val collector: FlowCollector<T>,
) {
    suspend fun collect() {
        flow.collect(
            LifecycleGatedCollector(
                fragment = fragment,
                scope = scope,
                collector = collector
            )
        )
    }

    private class LifecycleGatedCollector<T>(
        private val fragment: Fragment,
        private val scope: CoroutineScope,
        private val collector: FlowCollector<T>,
    ) : FlowCollector<T> {
        override suspend fun emit(value: T) {
            // The check runs for each value, so a value emitted after the fragment is detached is
            // lost rather than delivered late.
            if (fragment.isAdded && scope.isActive) {
                collector.emit(value)
            }
        }
    }
}
