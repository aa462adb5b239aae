/*
 * Calls notifyProgress when the shared loading flag is set and then rethrows the same throwable
 * unchanged. The failure therefore still propagates after progress has been reported.
 */
package app.chat.addparticipant

import actionstate.ScopedTaskRunner
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector

class ErrorHandlerLambda(
    private val loadingFlag: Ref.BooleanRef,
    private val viewModel: AddParticipantListViewModel,
) : suspend (FlowCollector<*>, Throwable) -> Unit {
    override suspend fun invoke(p1: FlowCollector<*>, p2: Throwable) {
        if (loadingFlag.element) {
            viewModel.notifyProgress()
        }
        throw p2
    }
}
