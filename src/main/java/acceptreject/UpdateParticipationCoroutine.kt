/*
 * Changes the participation status of one agenda row and reports the outcome. It reads the row
 * from the content state and builds a request from the row's ids and the account id in args. It
 * sends the request through the repository after showing loading, then emits the updated data and
 * shows a saved message.
 */
package acceptreject

import app.agenda2.AcceptRejectProgramAgenda
import participation.ParticipationStatus
import com.norrovan.acceptreject.data.AcceptRejectActionRequest
import staticdata.UiCopyKey

suspend fun UpdateParticipationCoroutine(viewModel: AcceptRejectListViewModel, indexSelected: Int, selectedParticipation: ParticipationStatus) {
    try {
        val state = (viewModel.uiState.value as? AcceptRejectListViewModel.ListViewState.Content) ?: return
        val item = (state.items.getOrNull(indexSelected) as? AcceptRejectProgramAgenda) ?: return
        val accountId = viewModel.args?.eventParticipantId
        // A request is only sent when the status actually changes.
        if (item.participation().status() != selectedParticipation &&
            viewModel.args != null && accountId != null) {
            val dto = AcceptRejectActionRequest(
                item.participation().getId(),
                accountId,
                item.programId(),
                item.eventId(),
                item.agendaItemId(),
                selectedParticipation
            )
            viewModel.showLoading()
            val updatedData = viewModel.repository().acceptReject(viewModel.requestContext, dto)
            viewModel.events.emit(AcceptRejectListViewModel.Event.ParticipationUpdated(updatedData))
            viewModel.notifyProgress(viewModel.uiCopy.getCopy(
                UiCopyKey.CHANGES_SAVED))
        }
    } catch (e: Exception) {
        // Any exception from the lookup, the request or the emit goes to the view model's error
        // handling instead of leaving the coroutine.
        viewModel.handleError(e)
    }
}
