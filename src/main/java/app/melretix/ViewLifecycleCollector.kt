/*
 * Wraps another FlowCollector and forwards each value only while the fragment is added and the
 * scope is active; it uses the same check as LifecycleAwareCollector.
 */
package app.melretix

import androidx.fragment.app.Fragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.isActive

class ViewLifecycleCollector<T>(
    private val fragment: Fragment,
    private val scope: CoroutineScope,
    private val collect: FlowCollector<T>,
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        if (fragment.isAdded && scope.isActive) {
            collect.emit(value)
        }
    }
}
