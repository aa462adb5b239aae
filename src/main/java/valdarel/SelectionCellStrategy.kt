package valdarel

import event.PrioritizationViewMode
import app.event.SelectionCellTag
import com.norrovan.selections.SelectionManageCellViewMode
import com.norrovan.selections.data.SelectableListResult
import com.norrovan.selections.data.SelectionInboundOutboundResponse
import com.norrovan.selections.data.SelectionInterestLevel
import staticdata.UiCopiesHolder

/**
 * Strategy interface for type-specific selection cell display resolution.
 *
 * Each strategy implementation encapsulates the resolution logic for all
 * display properties of its selection type.
 */
interface SelectionCellStrategy : SelectionCellDisplayConfigFactory {

    /**
     * Builds the complete display configuration for a selection cell.
     *
     * Default implementation delegates to individual resolution methods.
     *
     * @throws IllegalStateException if recipientList.metadataSignal.value?.featureFlags is null
     */
    override fun buildDisplayConfig(
        uiCopies: UiCopiesHolder,
        recipientList: SelectionRecipientListViewModel,
        isLastParticipantInGroup: Boolean,
        isFirstParticipantInGroup: Boolean,
        recipient: SelectableListResult,
        response: SelectionInboundOutboundResponse?,
        canShowOptedOutCell: Boolean
    ): SelectionCellDisplayConfig {
        // Feature flags are required - throw if not available
        val metadata = recipientList.metadataSignal.value
        // Throws rather than building a partial config, so callers must wait until metadata with
        // feature flags has arrived.
        val featureFlags = metadata?.featureFlags
            ?: throw IllegalStateException("Cannot build display config without configuration")

        // The size of this set decides between a single interest level tag and a radio button bar
        // in strategies that check it.
        val interestLevels = featureFlags.interestLevels()

        // Reason text is read from inbound or outbound depending on the strategy, and may be null.
        val reasonText = getReasonText(response)
        val interestLevelViewMode = createInterestLevelViewMode(response, interestLevels)
        // Assigned but not passed into the config below.
        val applicableTag = recipient.applicableTag
        // The paid meeting flag is passed as the showPrioritization argument, so it gates the
        // toggle for every strategy.
        val prioritizationViewMode = getPrioritizationViewMode(
            recipientList,
            response,
            featureFlags.showPaidMeeting
        )
        val manageCellViewMode = getManageCellViewMode()

        // Whitespace runs in the reason, including newlines, collapse to one space; for example
        // "a\n\n  b" becomes "a b". Leading or trailing runs become a single space, not trimmed.
        return SelectionCellDisplayConfig(
            interestLevelViewMode = interestLevelViewMode,
            prioritizationViewMode = prioritizationViewMode,
            manageCellViewMode = manageCellViewMode,
            reasonText = reasonText?.replace("[\r\n\\s]+".toRegex(), " "),
            reasonLabel = getReasonLabel(
                uiCopies = uiCopies,
                response = response,
                name = recipient.label
            ),
            showEmptyReasonLabel = shouldShowReasonLabel(
                response = response
            ),
            noReasonDefaultCopy = getNoReasonDefaultCopy(uiCopies, recipient.label),
            isLastParticipantInGroup = isLastParticipantInGroup,
            isFirstParticipantInGroup = isFirstParticipantInGroup,
            sharedByInfo = getSharedByInfo(recipientList, recipient),
            showOptInTag = canShowOptedOutCell && shouldShowOptInTag(recipientList)
        )
    }

    /**
     * Determines whether the reason label should be shown.
     *
     * @return true if the reason label should be displayed
     */
    fun shouldShowReasonLabel(response: SelectionInboundOutboundResponse?): Boolean

    /**
     * Gets the reason text from the inbound or outbound selection.
     *
     * @return The reason text, or null if not applicable
     */
    fun getReasonText(response: SelectionInboundOutboundResponse?): String?

    /**
     * Gets the label shown above the reason text.
     *
     * @return The label to display above the reason text
     */
    fun getReasonLabel(uiCopies: UiCopiesHolder, response: SelectionInboundOutboundResponse?, name: String): String?

    /**
     * Creates the interest level view mode for this selection type.
     *
     * @param response Selection response containing inbound/outbound data
     * @param interestLevels Allowed interest levels
     * @return Interest level view mode
     */
    fun createInterestLevelViewMode(response: SelectionInboundOutboundResponse?, interestLevels: Set<SelectionInterestLevel>): SelectionCellTag

    /**
     * Determines whether prioritization toggle should be shown for this selection.
     *
     * @param showPrioritization Flag taken from the configuration's feature flags
     * @return PrioritizationViewMode.Toggle for this type
     */
    fun getPrioritizationViewMode(
        recipientList: SelectionRecipientListViewModel,
        response: SelectionInboundOutboundResponse?,
        showPrioritization: Boolean,
    ): PrioritizationViewMode.Toggle

    /**
     * Gets the manage cell view mode for this selection type.
     *
     * @return Manage cell view mode
     */
    fun getManageCellViewMode(): SelectionManageCellViewMode

    /**
     * Gets information about who shared this selection.
     *
     * @return SelectionNorleVikSharedByInfo or null if not applicable
     */
    fun getSharedByInfo(
        recipientList: SelectionRecipientListViewModel,
        recipient: SelectableListResult,
    ): SelectionNorleVikSharedByInfo?

    /**
     * Gets the default copy to show when no reason is provided.
     *
     * @return Default copy text or null for no default
     */
    fun getNoReasonDefaultCopy(uiCopies: UiCopiesHolder, firstName: String): String?

    /**
     * Determines whether the opt-in tag should be shown for this selection.
     *
     * @return true if the opt-in tag should be displayed
     */
    fun shouldShowOptInTag(recipientList: SelectionRecipientListViewModel,): Boolean
}
