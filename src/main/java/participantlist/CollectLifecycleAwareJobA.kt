/*
 * Collects the flow through a LifecycleGatedCollectorSix built from the fragment, the caller's
 * scope and the downstream collector.
 */
package participantlist

import androidx.fragment.app.Fragment
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

class CollectLifecycleAwareJobA<T>(private val flow: Flow<T>, private val fragment: Fragment, private val collector: FlowCollector<T>) {
    /**
     * Suspends until the flow completes or the calling coroutine is cancelled.
     */
    suspend operator fun invoke(scope: CoroutineScope) {
        flow.collect(LifecycleGatedCollectorSix(fragment, scope, collector))
    }
}
