package app.selection.list

import androidx.fragment.app.Fragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.isActive

/**
 * Collects [flow] and forwards each value to [collector] while the fragment is added and the
 * collecting scope is still active.
 */
internal class CollectLifecycleAwareSuspend<T>(
    private val flow: SharedFlow<T>,
    private val activity: Fragment,
    private val collector: FlowCollector<T>
) {
    /**
     * Suspends for as long as the flow is collected. A SharedFlow never completes, so this returns
     * only when the caller's scope is cancelled.
     */
    suspend operator fun invoke(scope: CoroutineScope) {
        flow.collect(LifecycleAwareCollector(activity, scope, collector))
    }

    /**
     * Wrapper for a flow collector that forwards values only when the fragment is added and
     * the coroutine scope is active
     */
    private class LifecycleAwareCollector<T>(
        private val activity: Fragment,
        private val scope: CoroutineScope,
        private val collector: FlowCollector<T>
    ) : FlowCollector<T> {
        override suspend fun emit(value: T) {
            // Values emitted while the fragment is detached are dropped, not buffered, so they are
            // lost.
            if (activity.isAdded && scope.isActive) {
                collector.emit(value)
            }
        }
    }
}
