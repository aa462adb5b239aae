/*
 * Puts the list into the loading state, then asks for a refresh. tryEmit does not suspend and
 * returns false when the action flow cannot take the request.
 */
package participantlist

import kotlinx.coroutines.CoroutineScope
import participantlist.ParticipantListViewModel.ViewAction
import participantlist.ParticipantListViewModel.ViewState

class ReloadPageContinuation(val viewModel: ParticipantListViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.listState.value = ViewState.Loading
        viewModel.actions.tryEmit(ViewAction.Refresh)
    }

}
