/*
 * Builds the check-in view of a participant list: a count summary keyed to the first active
 * filter, two chips for checked in and not checked in, and one attendance row per activity
 * participant. It uses the same filter objects as the attended strategy, but with check-in wording
 * and AttendanceItem rows. The object keeps no state, and each result depends only on the call's
 * arguments.
 */
package app.participants.filter

import app.plugins.Plugin
import app.qrscanner.data.Participant2
import app.qrscanner.data.ParticipantList
import com.norrovan.ap.nortavia.data.CommonActivityParticipant
import app.activityselection.ActivityAction.*
import app.participants.filter2.AttendedFilter
import app.participants.filter2.UnacceptedFilter
import app.participants.filter2.UnattendedFilter
import filterstate.ParticipantFilter
import app.participants.filter2.CancelledFilter
import app.participants.filter2.UnattendedOrAttendedFilter
import participantlist.ParticipantItem
import staticdata.UiCopiesFormatter

internal object CheckedInFilterStrategy : ParticipantFilterStrategy {

    override fun buildSummary(
        participants: List<Participant2>,
        filters: List<Plugin<Participant2>>,
        uiCopiesProvider: UiCopiesFormatter,
        showScheduled: Boolean,
    ): String = if (filters.isNotEmpty()) {
        // The first filter alone picks the label. Besides the two chips offered below, the
        // scheduled, invited and removed filters also get their own wording. Any other filter, or
        // an empty filter list, shows the plain total.
        when (filters.first()) {
            AttendedFilter ->
                uiCopiesProvider.formatCopy(
                    FILTER_CHECKED_IN_RESULTS,
                    participants.size,
                )

            UnattendedFilter ->
                uiCopiesProvider.formatCopy(
                    FILTER_NOT_CHECKED_IN_RESULTS,
                    participants.size,
                )

            // For example, with 5 participants and UnattendedOrAttendedFilter first, the formatter
            // receives FILTER_SCHEDULED_RESULTS and 5.
            UnattendedOrAttendedFilter ->
                uiCopiesProvider.formatCopy(
                    FILTER_SCHEDULED_RESULTS,
                    participants.size,
                )

            UnacceptedFilter ->
                uiCopiesProvider.formatCopy(
                    FILTER_INVITED_RESULTS,
                    participants.size,
                )

            CancelledFilter ->
                uiCopiesProvider.formatCopy(
                    FILTER_REMOVED_RESULTS,
                    participants.size,
                )

            else -> uiCopiesProvider.formatCopy(
                TOTAL_RESULTS,
                participants.size,
            )
        }
    } else {
        uiCopiesProvider.formatCopy(
            TOTAL_RESULTS,
            participants.size,
        )
    }

    override fun buildFilters(
        listData: ParticipantList,
        uiCopiesProvider: UiCopiesFormatter,
    ): List<Triple<String, ParticipantFilter, Int>> = mutableSetOf<Triple<String, ParticipantFilter, Int>>().apply {
        // Sort position 1 keeps Checked in ahead of Not checked in (2) whatever the insertion
        // order, and the set removes only identical triples.
        add(
            Triple(
                uiCopiesProvider.formatCopy(
                    CHECKED_IN,
                ),
                AttendedFilter,
                1,
            ),
        )
        add(
            Triple(
                uiCopiesProvider.formatCopy(
                    NOT_CHECKED_IN,
                ),
                UnattendedFilter,
                2,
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
            // Each row keeps the participant's status. The note goes through noteFor, so it is
            // empty whenever showNotes is false. Participants of other types never reach this
            // mapping.
            ParticipantItem.AttendanceItem(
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
            )
        }
        .let(::ArrayList)
}
