/*
 * Drives the scheduling view of a participant list: it summarises counts, offers scheduled,
 * invited and removed chips, and maps activity participants to manageable rows. buildSummary and
 * buildFilters both inspect participant statuses: Unattended or Attended counts as scheduled, and
 * Unaccepted enables the invited chip. buildItems reads the list's lock flag and the ids in
 * inviteSent. The object holds no state between calls.
 */
package app.participants.filter

import app.plugins.Plugin
import app.qrscanner.data.Participant2
import app.qrscanner.data.ParticipantList
import com.norrovan.ap.nortavia.data.CommonActivityParticipant
import app.activityselection.ActivityAction.*
import app.participants.filter2.UnacceptedFilter
import filterstate.ParticipantFilter
import app.participants.filter2.CancelledFilter
import app.participants.filter2.UnattendedOrAttendedFilter
import participantlist.ParticipantItem
import participation.ParticipationStatus
import staticdata.UiCopiesFormatter

internal object ScheduledFilterStrategy : ParticipantFilterStrategy {

    override fun buildSummary(
        participants: List<Participant2>,
        filters: List<Plugin<Participant2>>,
        uiCopiesProvider: UiCopiesFormatter,
        showScheduled: Boolean,
    ): String = if (filters.isNotEmpty()) {
        // With a filter active, only the first one picks the label, and an unrecognised filter
        // shows the plain total.
        when (filters.first()) {
            UnattendedOrAttendedFilter ->
                uiCopiesProvider.formatCopy(FILTER_SCHEDULED_RESULTS, participants.size)

            UnacceptedFilter ->
                uiCopiesProvider.formatCopy(FILTER_INVITED_RESULTS, participants.size)

            CancelledFilter ->
                uiCopiesProvider.formatCopy(FILTER_REMOVED_RESULTS, participants.size)

            else -> {
                uiCopiesProvider.formatCopy(TOTAL_RESULTS, participants.size)
            }
        }
    } else {
        // A scheduled participant is an activity participant whose status is Unattended or
        // Attended. Other participant types are not counted here, although participants.size still
        // includes them.
        val scheduledCount = participants
            .filterIsInstance<CommonActivityParticipant>()
            .filter {
                it.status == ParticipationStatus.Unattended ||
                    it.status == ParticipationStatus.Attended
            }.size
        // For example, 10 participants with 4 scheduled and showScheduled true yield
        // TOTAL_WITH_SCHEDULED_RESULTS with 10 and 4. With none scheduled, or with the flag off,
        // only TOTAL_RESULTS with 10 is shown.
        if (scheduledCount > 0 && showScheduled) {
            uiCopiesProvider.formatCopy(
                TOTAL_WITH_SCHEDULED_RESULTS,
                participants.size,
                scheduledCount,
            )
        } else {
            uiCopiesProvider.formatCopy(TOTAL_RESULTS, participants.size)
        }
    }

    override fun buildFilters(
        listData: ParticipantList,
        uiCopiesProvider: UiCopiesFormatter,
    ): List<Triple<String, ParticipantFilter, Int>> = mutableSetOf<Triple<String, ParticipantFilter, Int>>().apply {
        add(
            Triple(
                uiCopiesProvider.formatCopy(
                    SCHEDULED,
                ),
                UnattendedOrAttendedFilter,
                1,
            ),
        )
        // The invited chip appears only when some activity participant is still Unaccepted.
        // Otherwise the result is Scheduled then Removed, in the order set by positions 1 and 3.
        if (listData.participants.filterIsInstance<CommonActivityParticipant>()
            .any { it.status == ParticipationStatus.Unaccepted }
        ) {
            add(
                Triple(
                    uiCopiesProvider.formatCopy(
                        INVITED_FILTER,
                    ),
                    UnacceptedFilter,
                    2,
                ),
            )
        }
        add(
            Triple(
                uiCopiesProvider.formatCopy(
                    REMOVED,
                ),
                CancelledFilter,
                3,
            ),
        )
    }.sortedBy { it.third }

    override fun buildItems(
        participantList: ParticipantList,
        notifiedData: Set<String>,
        inviteSent: Set<String>,
    ): ArrayList<ParticipantItem> = participantList.participants
        .filterIsInstance<CommonActivityParticipant>()
        .map {
            // Rows are disabled while the list is locked. isInvited marks ids found in inviteSent,
            // not in the notification set that the notify list uses.
            ParticipantItem.ManageItem(
                id = it.id,
                name = it.participantName,
                jobTitle = it.jobTitle,
                uiVersion = it.uiVersion,
                status = it.status,
                organizationName = it.organizationName,
                accessRequirements = it.accessRequirement,
                dietaryRequirements = ParticipantFilterStrategy.NoteTextHelper.noteFor(
                    participantList.showNotes,
                    it.dietaryRequirements,
                ),
                isEnabled = !participantList.isLocked,
                isInvited = inviteSent.contains(it.id),
            )
        }
        .let(::ArrayList)
}
