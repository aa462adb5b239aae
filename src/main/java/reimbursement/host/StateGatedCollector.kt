/*
 * Passes each value to the wrapped collector only while the fragment is added and the given scope
 * is active; any other value is dropped.
 */
package reimbursement.host

import androidx.fragment.app.Fragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.isActive

class StateGatedCollector<T>(
    private val fragment: Fragment,
    private val scope: CoroutineScope,
    private val collector: FlowCollector<T>
): FlowCollector<T> {

    override suspend fun emit(value: T) {
        with(fragment) {
            if (isAdded && scope.isActive) {
                collector.emit(value)
            }
        }
    }

}
