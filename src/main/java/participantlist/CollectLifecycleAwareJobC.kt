/*
 * Collects the flow and hands values to the collector only when the fragment is resumed and the
 * given scope is still active.
 */
package participantlist

import androidx.fragment.app.Fragment
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

class CollectLifecycleAwareJobC<T>(private val flow: Flow<T>, private val fragment: Fragment, private val collector: FlowCollector<T>) {
    suspend operator fun invoke(scope: CoroutineScope) {
        flow.collect(ResumedGatedCollectorC(fragment, scope, collector))
    }
}
