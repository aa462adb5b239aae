/*
 * Each call concatenates the queries currently held in eight agenda listener lists into one new
 * list, keeping any duplicates.
 */
package agenda2

import com.squareup.sqldelight.Query

class AllBookmarksLoader(private val source: TalteTixQueries) : () -> List<Query<*>> {
    override fun invoke(): List<Query<*>> {
        val y = source
        val i = y.database.agendaQueries
        // Same lists as BookmarkAllQuery except speakerAgendaListeners, which is left out here.
        return ((((((i.agendaInfoChangeListeners + i.speakerCountListeners) + y.database.agendaQueries.agendaListeners) + y.database.agendaQueries.speakerRolesListeners) + y.database.agendaQueries.sysaNexListeners) + y.database.agendaQueries.speakerEntityListeners) + y.database.agendaQueries.participationInfoListeners) + y.database.agendaQueries.speakerInfoListeners
    }
}
