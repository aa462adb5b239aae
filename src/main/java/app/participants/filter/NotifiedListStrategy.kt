/*
 * Produces the notification list. The summary is always the plain total, no filter chips are
 * offered, and each notify participant becomes a row marked invited when its id is in
 * notifiedData.
 */
package app.participants.filter

import app.plugins.Plugin
import app.qrscanner.data.Participant2
import app.qrscanner.data.ParticipantList
import com.norrovan.ap.nortavia.data.NotifyActivityParticipant
import app.activityselection.ActivityAction.*
import filterstate.ParticipantFilter
import participantlist.ParticipantItem
import staticdata.UiCopiesFormatter

internal object NotifiedListStrategy : ParticipantFilterStrategy {

    override fun buildSummary(
        participants: List<Participant2>,
        filters: List<Plugin<Participant2>>,
        uiCopiesProvider: UiCopiesFormatter,
        showScheduled: Boolean,
    ): String = uiCopiesProvider.formatCopy(
        TOTAL_RESULTS,
        participants.size,
    )

    override fun buildFilters(
        listData: ParticipantList,
        uiCopiesProvider: UiCopiesFormatter,
    ): List<Triple<String, ParticipantFilter, Int>> =
        emptyList()

    override fun buildItems(
        participantList: ParticipantList,
        notifiedData: Set<String>,
        inviteSent: Set<String>,
    ): ArrayList<ParticipantItem> = participantList.participants
        .filterIsInstance<NotifyActivityParticipant>()
        .map {
            // The display name joins the first and last name with a single space. Participants of
            // any other type are filtered out before this step.
            ParticipantItem.NotifyItem(
                uiVersion = it.uiVersion,
                id = it.id,
                name = "${it.firstName} ${it.lastName}",
                jobTitle = it.jobTitle,
                isInvited = notifiedData.contains(it.id),
            )
        }
        .let(::ArrayList)
}
