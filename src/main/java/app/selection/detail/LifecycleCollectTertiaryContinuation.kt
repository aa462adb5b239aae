/*
 * Forwards SharedFlow values to a wrapped collector, checking each value for an added fragment and
 * an active invoke scope. The call to invoke suspends as long as that scope lives, since a
 * SharedFlow collection never finishes by itself.
 */
package app.selection.detail

import androidx.fragment.app.Fragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.isActive

internal class LifecycleCollectTertiaryContinuation<T>(
    private val flow: SharedFlow<T>,
    private val fragment: Fragment,
    private val collector: FlowCollector<T>,
) {
    suspend fun invoke(scope: CoroutineScope) {
        flow.collect(
            LifecycleGuardedTertiaryCollector(
                fragment = fragment,
                scope = scope,
                collector = collector,
            ),
        )
    }

    private class LifecycleGuardedTertiaryCollector<T>(
        private val fragment: Fragment,
        private val scope: CoroutineScope,
        private val collector: FlowCollector<T>,
    ) : FlowCollector<T> {
        override suspend fun emit(value: T) {
            // Both checks run on every value, not once at the start.
            if (fragment.isAdded && scope.isActive) {
                collector.emit(value)
            }
        }
    }
}
