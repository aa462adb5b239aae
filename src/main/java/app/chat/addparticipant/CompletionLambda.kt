/*
 * Calls the view model's notifyProgress only while the shared loading flag is still set. The state
 * passed in is ignored.
 */
package app.chat.addparticipant

import actionstate.ScopedTaskRunner
import kotlin.jvm.internal.Ref

class CompletionLambda(
    private val loadingFlag: Ref.BooleanRef,
    private val viewModel: AddParticipantListViewModel,
) : suspend (ParticipantListState) -> Unit {
    override suspend fun invoke(p1: ParticipantListState) {
        if (loadingFlag.element) {
            viewModel.notifyProgress()
        }
    }
}
