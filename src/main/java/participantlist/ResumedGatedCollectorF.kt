package participantlist

import androidx.fragment.app.Fragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.isActive

/**
 * Wraps collector so emissions reach it only while the gate below holds at emit time.
 */
class ResumedGatedCollectorF<T>(private val fragment: Fragment, private val scope: CoroutineScope, private val collector: FlowCollector<T>) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // Values are dropped unless the fragment passes its state check and the scope is still active
        if (fragment.isResumed && scope.isActive) {
            // Forwarded emit suspends upstream, so a slow collector holds back the whole flow.
            collector.emit(value)
        }
    }
}
