package reimbursement.host

import androidx.fragment.app.Fragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.isActive

/**
 * A custom FlowCollector that incorporates an additional check.
 * It checks that the fragment is added and the parent scope is active.
 * If so, then the action to be performed will be delegated to the original collector
 *
 * @param fragment The fragment this collector is nested within
 * @param scope The scope this collection is a part of
 * @param collector An action to perform on the Flow value
 */
class LifecycleGatedCollector<T>(
    private val fragment: Fragment,
    private val scope: CoroutineScope,
    private val collector: FlowCollector<T>,
) : FlowCollector<T> {

    /**
     * Values that arrive while the check fails are dropped, not queued; a state that was missed is
     * not replayed when the fragment is added again.
     */
    override suspend fun emit(value: T) {
        with(fragment) {
            if (isAdded && scope.isActive) {
                collector.emit(value)
            }
        }
    }
}
