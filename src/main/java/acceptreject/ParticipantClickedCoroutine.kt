/*
 * Opens participant details for the row at indexSelected. The extra arguments come from the row
 * itself or from participantSelected, depending on the row's type.
 */
package acceptreject

import app.agenda2.AcceptRejectListItem

suspend fun ParticipantClickedCoroutine(viewModel: AcceptRejectListViewModel, indexSelected: Int, participantSelected: AcceptRejectParcel.ManageMeetingRepListParcel?) {
    // Nothing happens unless content is shown and the index is in range.
    val state = (viewModel.uiState.value as? AcceptRejectListViewModel.ListViewState.Content) ?: return
    val selected = state.items.getOrNull(indexSelected) ?: return

    // Rep assignment rows take their ids from participantSelected and pass an empty string when it
    // is null; other row types are ignored.
    when (selected) {
        is AcceptRejectListItem.AcceptRejectListMeetingCellViewModel -> AcceptRejectListViewModel.openParticipantDetails(
            viewModel,
            selected.entry.participant,
            selected.colleague.summary?.title,
            selected.entry.participant.fullName,
            selected.colleague.fullName
        )
        is AcceptRejectListItem.AcceptRejectListMeetingRepAssignmentCellViewModel -> AcceptRejectListViewModel.openParticipantDetails(
            viewModel,
            selected.entry.participant,
            participantSelected?.eventParticipantId,
            selected.entry.participant.fullName,
            participantSelected?.orgAdminNorleVikId ?: ""
        )
        else -> {}
    }
}
