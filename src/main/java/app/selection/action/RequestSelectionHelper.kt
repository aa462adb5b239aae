/*
 * Supplies detail-screen copy, button configs and server calls for selections that this helper can
 * create, update or remove, as a stateless singleton implementing SelectionDetailAndActionHelper.
 * Unlike OutboundSelectionHelper, it treats any outbound selection as present, whether opted out
 * or not. createOrUpdateSelection chooses create or update from response?.outbound. The label
 * builders read config and filter state from clientProvider, and reset() clears the callbacks
 * shared through SelectionDetailCallbacks.
 */
package app.selection.action

import app.event.model.ApplicableTag
import copies.CopyKeys
import app.selection2.SelectableCell
import com.norrovan.selections.data.OutboundSelection
import com.norrovan.selections.data.SelectionCreateRequest
import com.norrovan.selections.data.SelectionCrudSharedRequestData
import com.norrovan.selections.data.SelectionInboundOutboundResponse
import com.norrovan.selections.data.SelectionInterestLevel
import com.norrovan.selections.data.SelectionUpdateRequest
import staticdata.UiCopiesHolder
import staticdata.UiCopyKey

internal object RequestSelectionHelper : SelectionDetailAndActionHelper {



    /**
     * Any outbound selection, opted out included, gets the UPDATE label; with none, the label is
     * MAKE_REQUEST.
     */
    override fun getSelectionStatusCopy(
        uiCopies: UiCopiesHolder,
        clientProvider: SelectionRecipientListViewModel,
        response: SelectionInboundOutboundResponse?
    ): String? {
        val outboundSelection = response?.outbound
        return when {
            outboundSelection != null -> uiCopies.uiCopiesProvider.getCopy(UiCopyKey.UPDATE)
            else -> uiCopies.uiCopiesProvider.getCopy(CopyKeys.MAKE_REQUEST)
        }
    }





    /**
     * Returned unchanged; opted-out selections are not filtered out here.
     */
    override fun refreshSelection(selection: OutboundSelection?): OutboundSelection? {
        return selection
    }

    /**
     * Removes by id only; unlike the outbound opt-in removal, no uiVersion is sent.
     */
    override suspend fun deleteOutboundSelection( clientProvider: SelectionRecipientListViewModel, selection: OutboundSelection) =
        clientProvider.savedListUseCase.removeSelection(selection.id)


    override suspend fun createOrUpdateSelection(
        clientProvider: SelectionRecipientListViewModel,
        data: SelectionCrudSharedRequestData,
        response: SelectionInboundOutboundResponse?,
        foundFromFslName: String?
    ) : SelectionInboundOutboundResponse{

        val existingSelection = response?.outbound

        // a new request takes the label of the currently filtered featured list, unless it is the default one
        val append = if (existingSelection != null) existingSelection.foundYouFromFeaturedFilter
        else clientProvider.configState.value?.featuredLists?.find { it.identifier == clientProvider.filterOptionsState.value?.selectedFslId }?.takeIf { !it.isDefault }?.displayLabel
        // Example: with no existing selection, a selectedFslId that matches a non-default featured
        // list labelled "Top picks" gives append = "Top picks". A default list, no match, or a
        // missing config or filter state gives null, and an existing selection keeps its stored
        // label. foundFromFslName goes in unchanged as the third argument.
        val fullRequest = SelectionCreateRequest(data , append, foundFromFslName)

        // Without an outbound selection this creates one; otherwise it updates with the existing
        // id and uiVersion.
        return if (existingSelection == null) clientProvider.savedListUseCase.createSelection(fullRequest)
        else clientProvider.savedListUseCase.updateSelection(SelectionUpdateRequest(fullRequest , existingSelection.id , existingSelection.uiVersion))
    }


    /**
     * Builds an editable reason field, prefilled with any existing senderReason.
     */
    override fun buildActionConfig(
        uiCopies: UiCopiesHolder,
        response: SelectionInboundOutboundResponse?,
        t: SelectableCell,

        clientProvider: SelectionRecipientListViewModel
    ): ReasonConfig {
        val featureFlags = clientProvider.configState.value?.featureFlags

        // Missing flags give an empty set, so showMandatoryHint is false.
        val mandatoryReason = featureFlags?.reasonMandatoryFor ?: emptySet()
        val showMandatoryHint = t.applicableTag in mandatoryReason
        // A connections program takes precedence and gets its tooltip even when the reason is
        // mandatory, though showMandatoryHint is still passed on as computed. Example: a
        // non-connections program whose tag is in reasonMandatoryFor gets the mandatory info copy.
        val connectionPrompt = if(clientProvider.configState.value?.programType?.isConnectionsProgram == true)  {
            uiCopies.uiCopiesProvider.getCopy(CopyKeys.REASON_TOOLTIP_CONNECTIONS_PROGRAM)
        }else if(showMandatoryHint)
            uiCopies.uiCopiesProvider.getCopy(CopyKeys.SELECTION_REASON_INFO_MANDATORY)
        else uiCopies.uiCopiesProvider.getCopy(CopyKeys.SELECTION_REASON_INFO_NOT_MANDATORY)
        val reasonText = response?.outbound?.senderReason
        val reasonPrompt = uiCopies.uiCopiesProvider.getCopy(CopyKeys.REASON_FOR_REQUEST)
        return ReasonConfig.Editable(reasonText, reasonPrompt, connectionPrompt, showMandatoryHint)
    }


    override fun getDeleteConfirmationCopy(selection: OutboundSelection): CopyKeys =
        CopyKeys.SELECTION_REMOVE_SUCCESS


    override fun getDetailTitle(uiCopies: UiCopiesHolder): String? {
        return uiCopies.uiCopiesProvider.getCopy(CopyKeys.MANAGE_REQUEST)
    }

    /**
     * The default copy reports creation, while getSubmitCopy always reports an update.
     */
    override fun getDefaultSubmitCopy(): CopyKeys =
        CopyKeys.SELECTION_CREATE_SUCCESS

    override fun getSubmitCopy(selection: OutboundSelection): CopyKeys =
        CopyKeys.SELECTION_UPDATE_SUCCESS

    /**
     * Never editable, whatever the response holds.
     */
    override fun canEditSelection(response: SelectionInboundOutboundResponse?): Boolean = false

    override fun buildInterestLevelConfig(uiCopies: UiCopiesHolder ,  response: SelectionInboundOutboundResponse?, interestLevelTypesForModal: Set<SelectionInterestLevel>, meetingId: String?): SelectionParticipantDetailInterestLevelConfig {
        // The stored level is shown even for an opted-out selection; meetingId is passed through
        // as interestLevelInfoCopy.
        val level = response?.outbound?.selectionInterestLevel
        return SelectionParticipantDetailInterestLevelConfig(
            availableInterestLevels = interestLevelTypesForModal,
            selectedInterestLevel = level,
            interestLevelInfoCopy = meetingId
        )
    }

    override fun buildSelectionActions(
        uiCopies: UiCopiesHolder,
        clientProvider: SelectionRecipientListViewModel,
        response: SelectionInboundOutboundResponse?
    ): SelectionParticipantDetailRemoveButtonConfig?{
        // Any outbound selection gets a REMOVE button with no confirmation text, and no feature
        // flag is checked.
        return if (response?.outbound != null) {
            val removeRequestCopy = uiCopies.uiCopiesProvider.getCopy(UiCopyKey.REMOVE)
            SelectionParticipantDetailRemoveButtonConfig(
                removeButtonCopy = removeRequestCopy,
                removeButtonConfirmationCopy = null
            )
        }else null
    }

    /**
     * Always offers the create prompt, matching the create path in createOrUpdateSelection.
     */
    override fun shouldShowCreatePrompt(): Boolean = true

    override fun buildHostedConfig(
        uiCopies: UiCopiesHolder,
        clientProvider: SelectionRecipientListViewModel,
        response: SelectionInboundOutboundResponse?,
        isProspectHosted: Boolean,
        myTag: ApplicableTag,
        recipientTag: ApplicableTag
    ): SelectionDetailHostedConfig {
        var title : String? = null
        // Same rule as the outbound helper: a prospect-hosted context, the viewer tagged
        // MEETING_REP, and a recipient for which isMeetingRep() holds.
        if(isProspectHosted && myTag == ApplicableTag.MEETING_REP && recipientTag.isMeetingRep()) {
            title = uiCopies.uiCopiesProvider.getCopy(CopyKeys.MEETING_REP_HOSTED_REQUEST)
        }

        return SelectionDetailHostedConfig(title, null)
    }

    /**
     * Nulls the same two SelectionDetailCallbacks fields as OutboundSelectionHelper.reset.
     */
    override fun reset() {
        SelectionDetailCallbacks.interestLevelChangeHandler = null
        SelectionDetailCallbacks.deleteSelectionAction = null
    }
}
