package app.ui.listeners

import androidx.fragment.app.Fragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.isActive

class SharedFlowLifecycleCollector<T>(
    private val flow: SharedFlow<T>,
    private val fragment: Fragment,
    private val collector: FlowCollector<T>,
) {
    /**
     * Suspends for as long as the scope runs, because a shared flow never completes on its own.
     */
    suspend operator fun invoke(scope: CoroutineScope) {
        flow.collect(
            SharedFlowGuard(
                fragment,
                scope,
                collector,
            )
        )
    }

    // Forwards a value only while the host check passes and the scope is still active.
    private class SharedFlowGuard<T>(
        private val fragment: Fragment,
        private val scope: CoroutineScope,
        private val collector: FlowCollector<T>,
    ) : FlowCollector<T> {
        override suspend fun emit(value: T) {
            // Values arriving while isAdded is false or the scope is cancelled are dropped, not
            // buffered, so a shared flow will not replay them later.
            if (fragment.isAdded && scope.isActive) {
                collector.emit(value)
            }
        }
    }
}
