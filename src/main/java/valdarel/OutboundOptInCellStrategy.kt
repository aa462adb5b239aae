/*
 * Resolves cell display properties for an outbound opt-in selection, reading everything from the
 * response's outbound side. It differs from the inbound rules in two ways. First, an outbound that
 * has opted out counts as having no chosen level and no prioritization. Second, the reason label
 * and no-reason copy are fixed texts that ignore the recipient's name.
 */
package valdarel

import event.PrioritizationViewMode
import app.event.SelectionCellTag
import com.norrovan.selections.SelectionManageCellViewMode
import com.norrovan.selections.data.SelectableListResult
import com.norrovan.selections.data.SelectionInboundOutboundResponse
import com.norrovan.selections.data.SelectionInterestLevel
import staticdata.UiCopiesHolder
import copies.CopyKeys

/**
 * Strategy for handling outbound opt-in selections.
 * Configures display properties based on outbound selection data.
 */
internal object OutboundOptInCellStrategy : SelectionCellStrategy {

    override fun shouldShowReasonLabel(response: SelectionInboundOutboundResponse?): Boolean {
        // For outbound selections, always show the custom message label
        // The actual content is the user's own typed reason from outbound.senderReason
        return true
    }

    override fun getReasonText(response: SelectionInboundOutboundResponse?): String? {
        return response?.outbound?.senderReason
    }

    override fun getReasonLabel(uiCopies: UiCopiesHolder, response: SelectionInboundOutboundResponse?, name: String): String? {
        val reasonText = getReasonText(response)
        // The label copy takes no name, so the name parameter does not affect the result. An empty
        // senderReason gives null.
        return if (!reasonText.isNullOrEmpty()) {
            uiCopies.uiCopiesProvider.getCopy(CopyKeys.REASON_PROVIDED)
        } else {
            null
        }
    }

    override fun createInterestLevelViewMode(
        response: SelectionInboundOutboundResponse?,
        interestLevels: Set<SelectionInterestLevel>
    ): SelectionCellTag {
        // takeUnless drops an opted-out outbound. After opting out, the single-level flag is false
        // and the radio bar shows nothing selected, even if a level is still stored.
        val selectedInterestLevel = response?.outbound
            ?.takeUnless { it.optedOut }
            ?.selectionInterestLevel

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
        // "optedOut == false" is false for a null response or null outbound. The toggle therefore
        // needs an outbound that exists and has not opted out, plus both flags. For example,
        // optedOut=true with showPrioritization and markAgainstMeetingCap both true still hides
        // it.
        val outboundIsAvailable =
            response?.outbound?.optedOut == false
        val outboundShouldMarkAgainstCap =
            response?.outbound?.markAgainstMeetingCap == true

        return PrioritizationViewMode.Toggle(
            isPrioritizationVisible = outboundIsAvailable &&
                showPrioritization &&
                outboundShouldMarkAgainstCap
        )
    }

    override fun getManageCellViewMode(): SelectionManageCellViewMode =
        SelectionManageCellViewMode.OptInBottomCenteredArrow

    override fun getSharedByInfo(
        recipientList: SelectionRecipientListViewModel,
        recipient: SelectableListResult,
    ): SelectionNorleVikSharedByInfo? = null // Outbound opt-in selections don't have shared by info

    /**
     * firstName is not passed to the copy, so every recipient gets the same text.
     */
    override fun getNoReasonDefaultCopy(uiCopies: UiCopiesHolder, firstName: String): String? =
        uiCopies.uiCopiesProvider.getCopy(CopyKeys.YOU_DID_NOT_PROVIDE_REASON)

    /**
     * The opt-in tag is never shown for this type, whatever canShowOptedOutCell is.
     */
    override fun shouldShowOptInTag(recipientList: SelectionRecipientListViewModel): Boolean = false
}
