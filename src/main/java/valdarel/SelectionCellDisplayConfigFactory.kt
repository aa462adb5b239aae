package valdarel

import com.norrovan.selections.data.SelectableListResult
import com.norrovan.selections.data.SelectionInboundOutboundResponse
import staticdata.UiCopiesHolder

/**
 * Factory interface for creating [SelectionCellDisplayConfig] objects.
 */
interface SelectionCellDisplayConfigFactory {
    /**
     * Builds the display configuration for a selection cell.
     *
     * @param uiCopies Provider for UI text copies
     * @param recipientList The selection recipient list ViewModel (for metadata)
     * @param isLastParticipantInGroup Whether this is the last participant in a group
     * @param isFirstParticipantInGroup Whether this is the first participant in a group
     * @param recipient The selectable recipient data
     * @param response Selection response containing inbound/outbound data
     * @param canShowOptedOutCell Whether the opt-in tag may be shown (defaults to true)
     * @return Display configuration for the cell
     * @throws IllegalStateException if recipientList.metadataSignal.value?.featureFlags is null
     */
    fun buildDisplayConfig(
        uiCopies: UiCopiesHolder,
        recipientList: SelectionRecipientListViewModel,
        isLastParticipantInGroup: Boolean,
        isFirstParticipantInGroup: Boolean,
        recipient: SelectableListResult,
        response: SelectionInboundOutboundResponse?,
        canShowOptedOutCell: Boolean = true,
    ): SelectionCellDisplayConfig
}
