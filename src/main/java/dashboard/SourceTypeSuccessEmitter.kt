/*
 * Sends a failure outcome for a user-action signal, carrying whatever response and exception the
 * shared cells hold when it runs. Either can be null if no fetch has finished yet. The cast holds
 * because only user-action signals are routed here.
 */
package dashboard

import com.norrovan.dashboard.data.DashboardApiResponse
import kotlinx.coroutines.channels.ProducerScope
import kotlin.jvm.internal.Ref

class SourceTypeSuccessEmitter(
    private val emitter: ProducerScope<DashboardHostViewModel.ViewOutcome>,
    private val sourceTypeEvent: DashboardHostViewModel.ViewSignal,
    private val responseRef: Ref.ObjectRef<DashboardApiResponse?>,
    private val errorRef: Ref.ObjectRef<Exception?>
) {
    suspend fun invokeSuspend() {
        emitter.send(
            DashboardHostViewModel.ViewOutcome.FailureOutcome(
                sourceTypeEvent as DashboardHostViewModel.ViewSignal.UserActionSignal,
                responseRef.element,
                errorRef.element
            )
        )
    }
}
