/*
 * Builds the dashboard entry for an event's featured members. findContentInfo counts them in the
 * local database and returns a labelled OfflineContentInfo only when at least one exists;
 * otherwise it returns null. saveContent forwards the event id and title to copyText on the
 * navigation actions.
 */
package app.dashboard.cards

import agenda.data.TalteTixDbService
import app.navigation.AppActions
import app.offline.content.OfflineContentInfo
import app.offline.content.OfflineContentStore
import beyondordinary.events.mobile.possible.R
import staticdata.TextResolver
import java.util.UUID

/**
 * Same shape as TalteTixCard, but keyed on featured members rather than agenda items.
 */
class FeaturedSpeakersCard(private val database: TalteTixDbService,
                           private val platformConstantCopyProvider: TextResolver,
                           private val mainNavigationRouteHandler: AppActions
) : OfflineContentStore {
    /**
     * A random UUID made per instance, so two cards built for the same event still report
     * different ids.
     */
    private val cardId = UUID.randomUUID().toString()
    override fun getId(): String = cardId

    override fun saveContent(forEventId: String, title: String) {
        mainNavigationRouteHandler.copyText(forEventId, title)
    }

    override fun findContentInfo(forEventId: String): OfflineContentInfo? {
        val data = database.queries.countFeaturedMembers(forEventId).executeAsOne()
        if (data.toInt() > 0) {
            val name = platformConstantCopyProvider.resolveText("commonDashboardActionType", "FEATURED_AGENDA_MEMBERS")
            return OfflineContentInfo(name, R.color.blue_710_30, R.drawable.ic_explore_speakers, forEventId)
        }
        return null
    }

}
