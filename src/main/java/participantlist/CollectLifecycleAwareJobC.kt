package participantlist

import androidx.fragment.app.Fragment as p_2
import kotlinx.coroutines.flow.Flow as w0_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

class CollectLifecycleAwareJobC<T>(private val flow: w0_2<T>, private val fragment: p_2, private val collector: FlowCollector<T>) {
    suspend operator fun invoke(scope: CoroutineScope) {
        // Suspends until the flow ends; every value passes the fragment and scope check first.
        flow.collect(ResumedGatedCollectorC(fragment, scope, collector))
    }
}
