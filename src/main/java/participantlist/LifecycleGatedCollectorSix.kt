package participantlist

import androidx.fragment.app.Fragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.isActive

// Custom FlowCollector wrapper that only collects when the fragment is in the correct state
internal class LifecycleGatedCollectorSix<T>(
    private val fragment: Fragment,
    private val scope: CoroutineScope,
    private val collector: FlowCollector<T>,
) : FlowCollector<T> {

    /**
     * Both conditions are checked for each value, so a fragment detached mid-stream stops
     * receiving values without ending collection.
     */
    override suspend fun emit(value: T) {
        // Check if the fragment is added and the scope is active
        if (fragment.isAdded && scope.isActive) {
            // Rejected values are discarded rather than buffered.
            collector.emit(value)
        }
    }
}
