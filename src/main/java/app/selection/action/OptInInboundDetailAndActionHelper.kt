/*
 * Supplies the selection detail screen's texts, buttons and requests when the user answers another
 * person's inbound selection with an opt-in. Most answers depend on whether the response already
 * holds an outbound selection. With one, the screen offers opt-out, allows editing and sends an
 * update. Without one, it offers opt in and sends a create tied to the inbound selection's id. The
 * inbound side also supplies the sender's reason and the meeting-cap flag used for the hosted
 * text, and reset clears the handlers kept in SelectionDetailCallbacks.
 */
package app.selection.action

import com.norrovan.selections.data.OutboundSelection
import com.norrovan.selections.data.SelectionCrudSharedRequestData
import com.norrovan.selections.data.SelectionInboundOutboundResponse
import com.norrovan.selections.data.SelectionInterestLevel
import com.norrovan.selections.optins.OptInCreateRequest
import com.norrovan.selections.optins.OptInUpdateRequest
import app.selection2.InterestLevelConfigurationType
import app.selection2.SelectableCell
import app.event.model.ApplicableTag
import staticdata.UiCopiesHolder
import staticdata.UiCopyKey
import copies.CopyKeys

/**
 * Detail and action helper for opting in to an inbound selection.
 */
internal object OptInInboundDetailAndActionHelper : SelectionDetailAndActionHelper {
    override fun getDetailTitle(copiesHolder: UiCopiesHolder): String =
        copiesHolder.uiCopiesProvider.getCopy(CopyKeys.MANAGE_OPT_IN)

    override fun getDefaultSubmitCopy(): CopyKeys = CopyKeys.OPTIN_CREATE_SUCCESS

    override fun buildSelectionActions(
        copiesHolder: UiCopiesHolder,
        viewModel: SelectionRecipientListViewModel,
        selectionResponse: SelectionInboundOutboundResponse?
    ): SelectionParticipantDetailRemoveButtonConfig? =
        if (selectionResponse?.outbound != null) {
            // The remove button config is built only once an opt-in exists; it uses the opt-out
            // text and no confirmation text. With no outbound selection, the method returns null.
            SelectionParticipantDetailRemoveButtonConfig(
                removeButtonCopy = copiesHolder.uiCopiesProvider.getCopy(CopyKeys.OPT_OUT), removeButtonConfirmationCopy = null
            )
        } else null

    /**
     * Editing is allowed only when an outbound selection exists, the same test that decides the
     * remove button.
     */
    override fun canEditSelection(selectionResponse: SelectionInboundOutboundResponse?): Boolean =
        selectionResponse?.outbound != null

    override fun createOrUpdateSelection(
        copiesHolder: UiCopiesHolder,
        viewModel: SelectionRecipientListViewModel,
        participantId: String,
        newInterestLevel: SelectionInterestLevel,
        profileId: String?,
        canBatchBroadcast: Boolean
    ) {
        // Delegates unchanged to the interface's default implementation.
        super.createOrUpdateSelection(copiesHolder, viewModel, participantId, newInterestLevel, profileId, canBatchBroadcast)
    }

    /**
     * The preselected level is the existing opt-in's level, or null when there is no outbound
     * selection yet.
     */
    override fun buildInterestLevelConfig(
        copiesHolder: UiCopiesHolder,
        selectionResponse: SelectionInboundOutboundResponse?,
        interestLevels: Set<SelectionInterestLevel>,
        profileId: String?
    ): SelectionParticipantDetailInterestLevelConfig =
        SelectionParticipantDetailInterestLevelConfig(
            availableInterestLevels = interestLevels,
            selectedInterestLevel = selectionResponse?.outbound?.selectionInterestLevel,
            interestLevelInfoCopy = profileId
        )

    override fun buildActionConfig(
        copiesHolder: UiCopiesHolder,
        selectionResponse: SelectionInboundOutboundResponse?,
        selectableCell: SelectableCell,
        viewModel: SelectionRecipientListViewModel
    ): ReasonConfig {
        // Line breaks and runs of whitespace in the reason collapse to single spaces
        val reason = selectionResponse?.inbound?.senderReason
            ?.replace(Regex("[\r\n\\s]+"), " ")
        // The label naming the other person is built only when the collapsed reason is non-empty.
        // A whitespace-only reason such as "\n\n" collapses to " ", which is not empty, so it
        // still gets a label.
        val reasonLabel = if (!reason.isNullOrEmpty()) {
            copiesHolder.uiCopiesProvider.getCopy(
                CopyKeys.OTHER_PERSON_REASON_LABEL,
                selectableCell.firstName
            )
        } else null
        // The no-reason message is built whether or not a reason exists, so the config always
        // carries it.
        val noReasonMessage = copiesHolder.uiCopiesProvider.getCopy(
            CopyKeys.OTHER_PERSON_NO_REASON_MESSAGE,
            selectableCell.firstName
        )
        return ReasonConfig.NonEditable(reason, reasonLabel, noReasonMessage)
    }

    /**
     * Removes the participant's opt-in by its id.
     */
    override suspend fun deleteOutboundSelection(
        viewModel: SelectionRecipientListViewModel,
        selection: OutboundSelection
    ): SelectionInboundOutboundResponse =
        viewModel.savedListUseCase.removeSelection(selection.id)

    /**
     * Picks update or create by checking for an outbound selection. An existing opt-in is updated
     * by its id and uiVersion, wrapping the same create request; otherwise a new opt-in is
     * created.
     */
    override suspend fun createOrUpdateSelection(
        viewModel: SelectionRecipientListViewModel,
        selectionCrudSharedRequestData: SelectionCrudSharedRequestData,
        selectionResponse: SelectionInboundOutboundResponse?,
        programId: String?
    ): SelectionInboundOutboundResponse {
        val existing = selectionResponse?.outbound
        // Both branches need the inbound selection, because the request references its id. Without
        // it, error throws IllegalStateException.
        val inboundSelection = selectionResponse?.inbound
            ?: error("Can not create Opt In to selection without inbound request")
        val createOptInRequest = OptInCreateRequest(
            commonRequestData = selectionCrudSharedRequestData,
            inboundId = inboundSelection.id
        )
        return if (existing != null) {
            viewModel.savedListUseCase.updateOptIn(
                OptInUpdateRequest(
                    id = existing.id,
                    createRequest = createOptInRequest,
                    uiVersion = existing.uiVersion
                )
            )
        } else {
            // After a create, the method waits on the view model's update before returning the
            // response; the update branch does not wait.
            viewModel.savedListUseCase.createOptIn(createOptInRequest)
                .also { viewModel.waitForUpdate() }
        }
    }

    override fun deleteSelection(
        copiesHolder: UiCopiesHolder,
        viewModel: SelectionRecipientListViewModel,
        programId: String
    ) = super.deleteSelection(copiesHolder, viewModel, programId)

    /**
     * Returns the selection as given, so no refresh takes place for opt-ins.
     */
    override fun refreshSelection(
        selection: OutboundSelection?
    ): OutboundSelection? = selection

    override fun getSelectionStatusCopy(
        copiesHolder: UiCopiesHolder,
        viewModel: SelectionRecipientListViewModel,
        selectionResponse: SelectionInboundOutboundResponse?
    ): String? =
        if (selectionResponse?.outbound != null) {
            // With an existing opt-in, the status text is hidden under the SINGLE configuration
            // and is the update text otherwise. A missing config state or missing feature flags
            // compares unequal to SINGLE, so those cases get the update text.
            if (viewModel.configState.value?.featureFlags?.interestLevelConfigurationType == InterestLevelConfigurationType.SINGLE) null
            else copiesHolder.uiCopiesProvider.getCopy(UiCopyKey.UPDATE)
        } else copiesHolder.uiCopiesProvider.getCopy(CopyKeys.OPT_IN)

    /**
     * The success texts are fixed, whatever selection is passed.
     */
    override fun getSubmitCopy(selection: OutboundSelection): CopyKeys = CopyKeys.OPTIN_UPDATE_SUCCESS

    override fun getDeleteConfirmationCopy(selection: OutboundSelection): CopyKeys = CopyKeys.OPTIN_REMOVE_SUCCESS

    override fun shouldShowCreatePrompt(): Boolean = false

    override fun buildHostedConfig(
        copiesHolder: UiCopiesHolder,
        viewModel: SelectionRecipientListViewModel,
        selectionResponse: SelectionInboundOutboundResponse?,
        isBuyerOrganizationReviewEnabled: Boolean,
        myTag: ApplicableTag,
        recipientTag: ApplicableTag
    ): SelectionDetailHostedConfig {
        // Meeting-rep wording needs three things: buyer organization review enabled, the user
        // tagged MEETING_REP, and a recipient tag for which isAAAOrg holds.
        val grayCandidateHostedRequest =
            isBuyerOrganizationReviewEnabled &&
                myTag == ApplicableTag.MEETING_REP &&
                recipientTag.isAAAOrg()
        // The flag must be exactly true; a null inbound or a null flag counts as false.
        val autoAcceptHostedRequest =
            isBuyerOrganizationReviewEnabled && selectionResponse?.inbound?.markAgainstMeetingCap == true
        return SelectionDetailHostedConfig(
            hostedSwitchInfoCopy = null, hostedCopy = when {
                // The when takes the first match, so if both flags hold, the meeting-rep text
                // wins; with neither, hostedCopy is null.
                grayCandidateHostedRequest -> copiesHolder.uiCopiesProvider.getCopy(CopyKeys.MEETING_REP_HOSTED_REQUEST)
                autoAcceptHostedRequest -> copiesHolder.uiCopiesProvider.getCopy(CopyKeys.BUYER_HOSTED_REQUEST)
                else -> null
            }
        )
    }

    /**
     * Nulls both shared handlers, so nothing set earlier stays reachable through
     * SelectionDetailCallbacks.
     */
    override fun reset() {
        SelectionDetailCallbacks.interestLevelChangeHandler = null
        SelectionDetailCallbacks.deleteSelectionAction = null
    }
}
