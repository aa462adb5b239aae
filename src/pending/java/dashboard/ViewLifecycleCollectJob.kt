package dashboard

import androidx.fragment.app.p_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

/**
 * Collects the flow through a collector that drops values once the fragment check or scope fails.
 */
class ViewLifecycleCollectJob<T>(private val flow: hv.w0_2<T>, private val fragment: p_2, private val collector: FlowCollector<T>) {
    suspend fun invokeSuspend(coroutineScope: CoroutineScope) {
        flow.collect(ViewLifecycleCollector(fragment, coroutineScope, collector))
    }
}
