package participantlist

import androidx.fragment.app.Fragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.isActive

/**
 * Forwards values from a SharedFlow to collector, dropping any that arrive while the fragment is
 * detached or the scope is cancelled.
 */
internal class LifecycleAwareCollectFour(
    private val flow: SharedFlow<Any>,
    private val fragment: Fragment,
    private val collector: FlowCollector<Any>,
) {

    /**
     * Suspends until the flow completes or the caller is cancelled; a plain SharedFlow never
     * completes, so this normally runs until cancellation.
     */
    suspend fun collect(scope: CoroutineScope) {
        // Collect the flow, but only emit when the fragment is in the correct state
        flow.collect(LifecycleGatedCollectorFour(fragment, scope, collector))
    }

    // Custom FlowCollector wrapper that only collects when the fragment is in the correct state
    private class LifecycleGatedCollectorFour<T>(
        private val fragment: Fragment,
        private val scope: CoroutineScope,
        private val collector: FlowCollector<T>,
    ) : FlowCollector<T> {

        override suspend fun emit(value: T) {
            // Check if the fragment is added and the scope is active
            if (fragment.isAdded && scope.isActive) {
                // Values rejected by the check above are dropped, not queued, so they are not
                // replayed once the fragment returns.
                collector.emit(value)
            }
        }
    }
}
