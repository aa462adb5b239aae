/*
 * Resolves cell display properties for an outbound request. The reason label and prioritization
 * depend on an outbound existing, and the interest level is shown as a plain tag rather than
 * chosen from the configured levels. It is the only strategy of the three that builds shared-by
 * info, using the recipient list metadata to map the recipient id to selecting program ids and
 * those ids to same-org participant names.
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
 * Strategy for handling outbound request selections.
 * Configures display properties based on outbound request selection data.
 */
internal object OutboundRequestCellStrategy : SelectionCellStrategy {

    /**
     * A present outbound with a null or empty senderReason still gets the empty-label flag,
     * although getReasonLabel returns null for it.
     */
    override fun shouldShowReasonLabel(response: SelectionInboundOutboundResponse?): Boolean {
        // Show the custom message label if there's an outbound entity
        // The outbound entity exists if the user sent a request
        return response?.outbound != null
    }

    override fun getReasonText(response: SelectionInboundOutboundResponse?): String? {
        return response?.outbound?.senderReason
    }

    override fun getReasonLabel(uiCopies: UiCopiesHolder, response: SelectionInboundOutboundResponse?, name: String): String? {
        val reasonText = getReasonText(response)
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
        // The configured interestLevels set is not consulted here. The tag carries only the
        // outbound level, or null without an outbound.
        return SelectionCellTag.SelectionInterestLevelCellTag(
            selectedInterestLevel = response?.outbound
                ?.selectionInterestLevel
        )
    }

    override fun getPrioritizationViewMode(
        recipientList: SelectionRecipientListViewModel,
        response: SelectionInboundOutboundResponse?,
        showPrioritization: Boolean,
    ): PrioritizationViewMode.Toggle {
        // A missing outbound hides the toggle even when both flags would allow it.
        val outboundIsAvailable = response?.outbound != null
        val outboundShouldMarkAgainstCap =
            response?.outbound?.markAgainstMeetingCap == true

        return PrioritizationViewMode.Toggle(
            isPrioritizationVisible = showPrioritization &&
                outboundIsAvailable &&
                outboundShouldMarkAgainstCap
        )
    }

    override fun getManageCellViewMode(): SelectionManageCellViewMode =
        SelectionManageCellViewMode.RequestBottomCenteredArrow

    override fun getSharedByInfo(
        recipientList: SelectionRecipientListViewModel,
        recipient: SelectableListResult,
    ): SelectionNorleVikSharedByInfo? {
        // For request selections, get shared by info from metadata
        val metadata = recipientList.metadataSignal.value?.metaData ?: return null
        // A recipient id absent from the map yields null shared-by info. An empty list instead
        // yields an empty name list, an empty string and a null count.
        val selectedByPrograms = metadata.selectedVsSharingNorleVikMap[recipient.id]
        
        return if (selectedByPrograms == null) {
            null
        } else {
            val firstTwoSelectedByProgramsParticipants = mutableListOf<String>()
            val restSelectedByProgramsParticipants = mutableListOf<String>()

            // Index counts every program id, including unknown ones, so an unknown first id
            // shrinks the first-two group. For example, ids mapping to C, unknown, A, B give
            // firstTwo "C", rest count 2, and a sorted list of "", A, B, C.
            val selectedByProgramsParticipants = selectedByPrograms.mapIndexed { index, programId ->
                val participant = metadata.sameOrgNorleVikMap[programId]
                if (participant != null) {
                    when (index) {
                        0, 1 -> firstTwoSelectedByProgramsParticipants.add(participant.fullName)
                        else -> restSelectedByProgramsParticipants.add(participant.fullName)
                    }

                    // Unknown ids map to "" and stay in the list, sorting ahead of real names.
                    // sortedBy applies only to this list, not to the first-two string.
                    participant.fullName
                } else {
                    ""
                }
            }.sortedBy { it }

            // restSelectedByParticipantsCount is null rather than 0 when two or fewer names were
            // placed.
            SelectionNorleVikSharedByInfo(
                selectedByParticipants = selectedByProgramsParticipants,
                firstTwoSelectedByParticipantsString = firstTwoSelectedByProgramsParticipants.joinToString(", "),
                restSelectedByParticipantsCount = if (restSelectedByProgramsParticipants.isNotEmpty())
                    restSelectedByProgramsParticipants.size
                else null
            )
        }
    }

    /**
     * There is no fallback copy, so noReasonDefaultCopy is always null for requests.
     */
    override fun getNoReasonDefaultCopy(uiCopies: UiCopiesHolder, firstName: String) = null

    /**
     * The opt-in tag is never shown for requests.
     */
    override fun shouldShowOptInTag(recipientList: SelectionRecipientListViewModel) = false
}
