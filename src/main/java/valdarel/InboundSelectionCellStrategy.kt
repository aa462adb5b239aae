/*
 * Resolves each display property of a selection cell for an inbound selection, that is, one
 * another person sent. No buildDisplayConfig override exists here, so the interface default calls
 * these methods one by one. Each answers on its own from the response, the recipient list view
 * model or UI copies. The reason comes from the inbound senderReason and is labelled with the
 * other person's name, while the chosen interest level is read from the outbound side.
 */
package valdarel

import app.event.model.ApplicableTag
import event.PrioritizationViewMode
import app.event.SelectionCellTag
import app.selection2.ActorBehaviour
import com.norrovan.selections.SelectionManageCellViewMode
import com.norrovan.selections.data.SelectableListResult
import com.norrovan.selections.data.SelectionInboundOutboundResponse
import com.norrovan.selections.data.SelectionInterestLevel
import staticdata.UiCopiesHolder
import copies.CopyKeys

/**
 * Strategy for handling inbound selections.
 * Configures display properties based on inbound selection data.
 */
internal object InboundSelectionCellStrategy : SelectionCellStrategy {

    override fun shouldShowReasonLabel(response: SelectionInboundOutboundResponse?): Boolean {
        // Always show the custom message label for inbound selections
        return true
    }

    override fun getReasonText(response: SelectionInboundOutboundResponse?): String? {
        return response?.inbound?.senderReason
    }

    override fun getReasonLabel(uiCopies: UiCopiesHolder, response: SelectionInboundOutboundResponse?, name: String): String? {
        val reasonText = getReasonText(response)
        // isNullOrEmpty means a null or empty senderReason gets no label, while a whitespace-only
        // reason still gets one.
        return if (!reasonText.isNullOrEmpty()) {
            uiCopies.uiCopiesProvider.getCopy(CopyKeys.OTHER_PERSON_REASON_LABEL, name)
        } else {
            null
        }
    }

    override fun createInterestLevelViewMode(
        response: SelectionInboundOutboundResponse?,
        interestLevels: Set<SelectionInterestLevel>
    ): SelectionCellTag {
        // The selected level comes from response.outbound even on this inbound cell. It is null
        // when the response or its outbound is null.
        val selectedInterestLevel = response?.outbound?.selectionInterestLevel

        // An empty set also takes the radio-bar branch, so first() only ever runs on a one-element
        // set. That one level's flag is true only when an outbound level exists.
        return if (interestLevels.size == 1) {
            SelectionCellTag.SelectionSingleInterestLevel(
                interestLevels.first(),
                selectedInterestLevel != null
            )
        } else {
            SelectionCellTag.SelectionInterestLevelRadioButtonBar(
                selectedInterestLevel = selectedInterestLevel,
                availableInterestLevels = interestLevels
            )
        }
    }

    override fun getPrioritizationViewMode(
        recipientList: SelectionRecipientListViewModel,
        response: SelectionInboundOutboundResponse?,
        showPrioritization: Boolean,
    ): PrioritizationViewMode.Toggle {
        // The "== true" test turns a null response, inbound or flag into false, which hides the
        // toggle whatever showPrioritization is.
        val inboundShouldMarkAgainstCap =
            response?.inbound?.markAgainstMeetingCap == true

        return PrioritizationViewMode.Toggle(
            isPrioritizationVisible = showPrioritization && inboundShouldMarkAgainstCap
        )
    }

    override fun getManageCellViewMode(): SelectionManageCellViewMode =
        SelectionManageCellViewMode.OptInBottomCenteredArrow

    override fun getSharedByInfo(
        recipientList: SelectionRecipientListViewModel,
        recipient: SelectableListResult,
    ): SelectionNorleVikSharedByInfo? = null // Inbound selections don't have shared by info

    override fun getNoReasonDefaultCopy(uiCopies: UiCopiesHolder, firstName: String): String? =
        uiCopies.uiCopiesProvider.getCopy(CopyKeys.OTHER_PERSON_NO_REASON_MESSAGE, firstName)

    override fun shouldShowOptInTag(recipientList: SelectionRecipientListViewModel): Boolean {
        // A null metadataSignal value leaves actorBehaviour null, so the tag stays hidden.
        val actorBehaviour = recipientList.metadataSignal.value?.resolveActorBehaviour(recipientList.isOwner)
        return recipientList.senderDetails?.tag == ApplicableTag.PURE_BUYER &&
                actorBehaviour == ActorBehaviour.REQUEST_AND_OPT_IN
    }
}
