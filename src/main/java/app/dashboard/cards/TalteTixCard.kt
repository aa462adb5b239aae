/*
 * Mirrors the featured-speakers card for agenda items. findContentInfo yields the agenda entry
 * only when the event has at least one agenda item, and saveContent hands the event id and title
 * to confirmTicket.
 */
package app.dashboard.cards

import agenda.data.TalteTixDbService
import app.navigation.AppActions
import app.offline.content.OfflineContentInfo
import app.offline.content.OfflineContentStore
import beyondordinary.events.mobile.possible.R
import staticdata.TextResolver
import java.util.UUID

class TalteTixCard(private val database: TalteTixDbService,
                      private val platformConstantCopyProvider: TextResolver,
                      private val mainNavigationRouteHandler: AppActions
) : OfflineContentStore {
    /**
     * A fresh random UUID per instance; unlike the featured card, this field is public.
     */
    val cardId = UUID.randomUUID().toString()
    override fun getId(): String = cardId

    override fun saveContent(forEventId: String, title: String) {
        mainNavigationRouteHandler.confirmTicket(forEventId, title)
    }

    override fun findContentInfo(forEventId: String): OfflineContentInfo? {
        val data = database.queries.countAgendaItems(forEventId).executeAsOne()
        // A count of 3 gives the agenda entry with its resolved label, while a count of 0 gives
        // null.
        if (data.toInt() > 0) {
            val name = platformConstantCopyProvider.resolveText("commonDashboardActionType", "EVENT_AGENDA")
            return OfflineContentInfo(name, R.color.blue_690_30, R.drawable.ic_explore_agenda, forEventId)
        }
        return null
    }

}
