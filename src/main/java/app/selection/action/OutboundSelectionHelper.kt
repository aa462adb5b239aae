/*
 * Supplies the detail-screen copy, button configs and server calls for an existing outbound
 * opt-in, as a stateless singleton that implements SelectionDetailAndActionHelper. Most builders
 * read response?.outbound and treat a missing selection and an opted-out one the same way. In both
 * cases there is no selected interest level, no editing, no remove button, and the status shows
 * the opt-in label. Writes go through clientProvider.savedListUseCase and only update or remove an
 * opt-in, never create one. The only shared state it touches is SelectionDetailCallbacks, which
 * reset() clears.
 */
package app.selection.action

import app.event.model.ApplicableTag
import copies.CopyKeys
import app.selection2.InterestLevelConfigurationType
import app.selection2.SelectableCell
import com.norrovan.selections.data.OutboundSelection
import com.norrovan.selections.data.SelectionCreateRequest
import com.norrovan.selections.data.SelectionCrudSharedRequestData
import com.norrovan.selections.data.SelectionDeleteRequest
import com.norrovan.selections.data.SelectionInboundOutboundResponse
import com.norrovan.selections.data.SelectionInterestLevel
import com.norrovan.selections.data.SelectionUpdateRequest
import staticdata.UiCopiesHolder
import staticdata.UiCopyKey

internal object OutboundSelectionHelper : SelectionDetailAndActionHelper {

    /**
     * Opt-out is checked before single mode. So a missing or opted-out selection gives OPT_IN even
     * under the SINGLE configuration. Otherwise SINGLE gives null and anything else gives UPDATE.
     * A missing config state or missing feature flags make isSingleMode false.
     */
    override fun getSelectionStatusCopy(
        uiCopies: UiCopiesHolder,
        clientProvider: SelectionRecipientListViewModel,
        response: SelectionInboundOutboundResponse?
    ): String? {
        val outboundSelection = response?.outbound
        val selectionConfig = clientProvider.configState.value?.featureFlags
        val isSingleMode = selectionConfig?.interestLevelConfigurationType == InterestLevelConfigurationType.SINGLE

        return when {
            outboundSelection == null || outboundSelection.optedOut ->
                uiCopies.uiCopiesProvider.getCopy(CopyKeys.OPT_IN)
            isSingleMode -> null
            else -> uiCopies.uiCopiesProvider.getCopy(UiCopyKey.UPDATE)
        }
    }

    /**
     * Opted-out selections become null, so callers treat them as absent; any other selection is
     * returned as is.
     */
    override fun refreshSelection(selection: OutboundSelection?): OutboundSelection? {
        return selection?.takeUnless { it.optedOut }
    }

    /**
     * Removes the opt-in by id together with uiVersion and returns the response from
     * savedListUseCase.
     */
    override suspend fun deleteOutboundSelection(
        clientProvider: SelectionRecipientListViewModel,
        selection: OutboundSelection
    ): SelectionInboundOutboundResponse =
        clientProvider.savedListUseCase.removeOutboundOptIn(
            SelectionDeleteRequest(selection.id, selection.uiVersion)
        )

    /**
     * Always sends an update. The foundYouFromFeaturedFilter label and senderReason are copied
     * from the existing outbound selection into the create request that the update wraps, and only
     * data comes from the caller.
     */
    override suspend fun createOrUpdateSelection(
        clientProvider: SelectionRecipientListViewModel,
        data: SelectionCrudSharedRequestData,
        response: SelectionInboundOutboundResponse?,
        foundYouFromFeaturedFilter: String?
    ): SelectionInboundOutboundResponse {
        val existingSelection = response?.outbound
        val append = existingSelection?.foundYouFromFeaturedFilter
        val reason =existingSelection?.senderReason

        // requireNotNull throws IllegalArgumentException when there is no outbound selection or
        // its id or uiVersion is null, so this path needs an existing opt-in.
        val request =SelectionUpdateRequest(SelectionCreateRequest(data , append , reason),
                requireNotNull(existingSelection?.id),
                requireNotNull(existingSelection?.uiVersion)
            )

        return clientProvider.savedListUseCase.updateOutboundOptIn(request)
    }


    /**
     * Builds a read-only reason view; for example "Met at\n\n  the fair" becomes "Met at the
     * fair".
     */
    override fun buildActionConfig(
        uiCopies: UiCopiesHolder,
        response: SelectionInboundOutboundResponse?,
        t: SelectableCell,
        clientProvider: SelectionRecipientListViewModel
    ): ReasonConfig {
        // collapse line breaks and whitespace runs into single spaces
        val reason = response?.outbound?.senderReason?.replace(Regex("[\r\n\\s]+"), " ")
        // The REASON_PROVIDED title appears only for a non-empty reason. A whitespace-only reason
        // collapses to a single space, which is not empty, so it still gets the title.
        val title = if (reason.isNullOrEmpty()) null
        else uiCopies.uiCopiesProvider.getCopy(CopyKeys.REASON_PROVIDED)
        // The YOU_DID_NOT_PROVIDE_REASON copy is fetched and passed on every time, whether or not
        // a reason exists.
        val info = uiCopies.uiCopiesProvider.getCopy(CopyKeys.YOU_DID_NOT_PROVIDE_REASON)
        return ReasonConfig.NonEditable(reason, title, info)
    }


    override fun getDeleteConfirmationCopy(selection: OutboundSelection): CopyKeys =
        CopyKeys.SELECTION_REMOVE_SUCCESS

    override fun getDetailTitle(uiCopies: UiCopiesHolder) : String?{
        return uiCopies.uiCopiesProvider.getCopy(CopyKeys.MANAGE_REQUEST)
    }

    override fun getDefaultSubmitCopy(): CopyKeys =
        CopyKeys.SELECTION_UPDATE_SUCCESS

    /**
     * Submitting an opted-out selection is reported as a reinstatement; any other submit is
     * reported as an ordinary update.
     */
    override fun getSubmitCopy(selection: OutboundSelection): CopyKeys = if(selection.optedOut ) {
        CopyKeys.OUTBOUND_REINSTATE_SUCCESS
    }else {
        CopyKeys.SELECTION_UPDATE_SUCCESS
    }

    /**
     * Editing is allowed only while an outbound selection exists and is not opted out; a null
     * response gives false.
     */
    override fun canEditSelection(response: SelectionInboundOutboundResponse?): Boolean {
        return response?.outbound != null && response?.outbound?.optedOut == false
    }

    override fun buildInterestLevelConfig(uiCopies: UiCopiesHolder, response: SelectionInboundOutboundResponse?,  interestLevelTypesForModal: Set<SelectionInterestLevel>, meetingId: String?): SelectionParticipantDetailInterestLevelConfig{
        val selection = response?.outbound
        // As in canEditSelection, an opted-out selection reports no selected level; meetingId is
        // passed through as interestLevelInfoCopy.
        val level = if (selection != null && !selection.optedOut) {
            selection.selectionInterestLevel
        } else null

        return SelectionParticipantDetailInterestLevelConfig(
            availableInterestLevels = interestLevelTypesForModal,
            selectedInterestLevel = level,
            interestLevelInfoCopy = meetingId
        )

    }

    override fun buildHostedConfig(
        uiCopies: UiCopiesHolder,
        clientProvider: SelectionRecipientListViewModel,
        response: SelectionInboundOutboundResponse?,
        isProspectHosted: Boolean,
        myTag: ApplicableTag,
        recipientTag: ApplicableTag
    ): SelectionDetailHostedConfig {
        var title : String? = null
        // The title needs all three conditions: a prospect-hosted context, the viewer tagged
        // MEETING_REP, and a recipient for which isMeetingRep() holds. Otherwise it stays null,
        // and the second config value is always null.
        if(isProspectHosted && myTag == ApplicableTag.MEETING_REP && recipientTag.isMeetingRep()) {
            title = uiCopies.uiCopiesProvider.getCopy(CopyKeys.MEETING_REP_HOSTED_REQUEST)
        }

        return SelectionDetailHostedConfig(title, null)
    }


    override fun buildSelectionActions(
        uiCopies: UiCopiesHolder,
        clientProvider: SelectionRecipientListViewModel,
        response: SelectionInboundOutboundResponse?
    ): SelectionParticipantDetailRemoveButtonConfig? {

        // A missing config state or missing feature flags throw IllegalStateException before the
        // selection is checked, so this fails even when there is no outbound selection.
        val featureFlags = clientProvider.configState.value?.featureFlags ?: error("optOutFromOutboundEnabled not found. FeatureFlags are ${clientProvider.configState.value?.featureFlags}")

        val selection = response?.outbound
        // The opt-out button needs an active, not opted-out selection and
        // optOutFromOutboundEnabled. It carries the OPT_OUT label and the OPT_OUT_WARNING
        // confirmation text.
        val show = selection != null && !selection.optedOut && featureFlags.optOutFromOutboundEnabled

        return if (show) {
            val removeRequestCopy = uiCopies.uiCopiesProvider.getCopy(CopyKeys.OPT_OUT)
            val removeRequestWarning = uiCopies.uiCopiesProvider.getCopy(CopyKeys.OPT_OUT_WARNING)
             SelectionParticipantDetailRemoveButtonConfig(
                removeButtonCopy = removeRequestCopy,
                removeButtonConfirmationCopy = removeRequestWarning
            )
        }else null

    }

    /**
     * Never offers a create prompt; the write paths here only update or remove.
     */
    override fun shouldShowCreatePrompt(): Boolean = false

    /**
     * Nulls both shared fields in SelectionDetailCallbacks; RequestSelectionHelper.reset clears
     * the same two.
     */
    override fun reset() {
        SelectionDetailCallbacks.interestLevelChangeHandler = null
        SelectionDetailCallbacks.deleteSelectionAction = null
    }
}
