/*
 * Configures the attendance view of a participant list. It turns a filtered list into a count
 * summary, offers two filter chips for attended and not attended, and maps each activity
 * participant to an explore row. The object keeps no state, so the three methods can be called in
 * any order, and all wording comes from the passed UiCopiesFormatter.
 */
package app.participants.filter

import app.plugins.Plugin
import app.qrscanner.data.Participant2
import app.qrscanner.data.ParticipantList
import com.norrovan.ap.nortavia.data.CommonActivityParticipant
import app.activityselection.ActivityAction.*
import app.participants.filter2.AttendedFilter
import app.participants.filter2.UnattendedFilter
import filterstate.ParticipantFilter
import participantlist.ParticipantItem
import staticdata.UiCopiesFormatter

internal object AttendedFilterStrategy : ParticipantFilterStrategy {

    override fun buildSummary(
        participants: List<Participant2>,
        filters: List<Plugin<Participant2>>,
        uiCopiesProvider: UiCopiesFormatter,
        showScheduled: Boolean,
    ): String = if (filters.isNotEmpty()) {
        // Only the first selected filter chooses the wording, and any later ones are ignored. An
        // unknown filter falls back to the plain total. For example, 7 participants under
        // AttendedFilter send FILTER_ATTENDED_RESULTS and 7 to the formatter.
        when (filters.first()) {
            AttendedFilter ->
                uiCopiesProvider.formatCopy(
                    FILTER_ATTENDED_RESULTS,
                    participants.size,
                )

            UnattendedFilter ->
                uiCopiesProvider.formatCopy(
                    FILTER_NOT_ATTENDED_RESULTS,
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
        // Each entry holds a label, a filter and a sort position. The set drops only exact
        // duplicates, and sortedBy then returns a list ordered by position, so Attended (1) comes
        // before Not attended (2).
        add(
            Triple(
                uiCopiesProvider.formatCopy(
                    ATTENDED,
                ),
                AttendedFilter,
                1,
            ),
        )
        add(
            Triple(
                uiCopiesProvider.formatCopy(
                    NOT_ATTENDED,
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
            // filterIsInstance above drops participants that are not CommonActivityParticipant, so
            // the result can be shorter than the source list. The dietary note is empty unless the
            // list shows notes.
            ParticipantItem.ExploreItem(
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
