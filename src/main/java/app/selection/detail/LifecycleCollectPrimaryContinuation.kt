/*
 * Collects a SharedFlow and passes each value to the given collector only while the fragment is
 * added and the supplied scope is still active. Collecting a SharedFlow never completes normally,
 * so invoke suspends until that scope is cancelled.
 */
package app.selection.detail

import androidx.fragment.app.Fragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.isActive

internal class LifecycleCollectPrimaryContinuation<T>(
    private val flow: SharedFlow<T>,
    private val fragment: Fragment,
    private val collector: FlowCollector<T>,
) {
    suspend fun invoke(scope: CoroutineScope) {
        flow.collect(
            LifecycleGuardedPrimaryCollector(
                fragment = fragment,
                scope = scope,
                collector = collector,
            ),
        )
    }

    private class LifecycleGuardedPrimaryCollector<T>(
        private val fragment: Fragment,
        private val scope: CoroutineScope,
        private val collector: FlowCollector<T>,
    ) : FlowCollector<T> {
        override suspend fun emit(value: T) {
            // Values that fail the check are dropped, not queued.
            if (fragment.isAdded && scope.isActive) {
                collector.emit(value)
            }
        }
    }
}
