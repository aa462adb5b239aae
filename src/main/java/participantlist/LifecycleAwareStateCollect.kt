package participantlist

import androidx.fragment.app.Fragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.isActive

/**
 * StateFlow variant: it emits the current value on collection, and that value passes through the
 * same fragment and scope check as later updates.
 */
internal class LifecycleAwareStateCollect(
    private val flow: StateFlow<Any>,
    private val fragment: Fragment,
    private val collector: FlowCollector<Any>,
) {

    /**
     * A StateFlow never completes, so this suspends until the calling coroutine is cancelled.
     */
    suspend fun collect(scope: CoroutineScope) {
        // Collect the flow, but only emit when the fragment is in the correct state
        flow.collect(StateGatedCollector(fragment, scope, collector))
    }

    // Custom FlowCollector wrapper that only collects when the fragment is in the correct state
    private class StateGatedCollector<T>(
        private val fragment: Fragment,
        private val scope: CoroutineScope,
        private val collector: FlowCollector<T>,
    ) : FlowCollector<T> {

        override suspend fun emit(value: T) {
            // Check if the fragment is added and the scope is active
            if (fragment.isAdded && scope.isActive) {
                // A skipped state is not re-sent later unless the StateFlow value changes again.
                collector.emit(value)
            }
        }
    }
}
