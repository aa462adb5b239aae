package dashboard

import androidx.fragment.app.Fragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.isActive

/**
 * Gates each value on the fragment check and scope activity; dropped values are not replayed.
 */
class ViewLifecycleCollector<T>(private val fragment: Fragment, private val scope: CoroutineScope, private val downstream: FlowCollector<T>) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // Values are forwarded only while the fragment check passes and the scope is still active.
        if (fragment.isAdded && scope.isActive) {
            downstream.emit(value)
        }
    }
}
