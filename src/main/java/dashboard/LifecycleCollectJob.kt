/*
 * Collects a flow through a LifecycleCollector, so values reach the given collector only while the
 * fragment is added and the scope is active.
 */
package dashboard

import androidx.fragment.app.Fragment
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

class LifecycleCollectJob<T>(private val flow: Flow<T>, private val fragment: Fragment, private val collector: FlowCollector<T>) {
    suspend fun invokeSuspend(coroutineScope: CoroutineScope) {
        // Suspends until the flow completes or the calling coroutine is cancelled.
        flow.collect(LifecycleCollector(fragment, coroutineScope, collector))
    }
}
