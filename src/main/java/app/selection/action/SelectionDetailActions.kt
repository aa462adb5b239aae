package app.selection.action

import app.event.EventParticipantScreenArgs
import app.selection2.SelectableCell
import com.norrovan.selections.data.OutboundSelection
import com.norrovan.selections.data.SelectionInboundOutboundResponse
import com.norrovan.selections.data.SelectionInterestLevel
import staticdata.UiCopiesHolder

/**
 * Interface for detail view actions in the selection system.
 */
interface SelectionDetailActions {
  /**
   * Resets the helper state.
   */
  fun reset()

  /**
   * Builds the detail screen state for displaying participant/selection details.
   */
  fun buildDetailScreenState(
    uiCopies: UiCopiesHolder,
    newInboundOutboundSelection: SelectionInboundOutboundResponse?,
    selectableCell: SelectableCell,
    viewModel: SelectionRecipientListViewModel
  ): EventParticipantScreenArgs

  /**
   * Refreshes an outbound selection.
   */
  fun refreshSelection(selection: OutboundSelection?): OutboundSelection?

  /**
   * Creates or updates a selection with the given interest level.
   */
  fun createOrUpdateSelection(
    uiCopies: UiCopiesHolder,
    viewModel: SelectionRecipientListViewModel,
    recipientId: String,
    interestLevel: SelectionInterestLevel,
    note: String?,
    requestSelectionInitiationToSelectee: Boolean
  )
}
