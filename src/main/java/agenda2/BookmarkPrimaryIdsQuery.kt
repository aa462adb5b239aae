/*
 * Each call concatenates six agenda listener lists, starting with agendaInfoChangeListeners, into
 * one new list; unlike BookmarkAllQuery it leaves out the speakerCount, sysaNex and speakerInfo
 * listeners.
 */
package agenda2

import com.squareup.sqldelight.Query

class BookmarkPrimaryIdsQuery(private val source: TalteTixQueries) : () -> List<Query<*>> {
    override fun invoke(): List<Query<*>> {
        val y = source
        val i = y.database.agendaQueries
        return ((((i.agendaInfoChangeListeners + y.database.agendaQueries.agendaListeners) + y.database.agendaQueries.speakerRolesListeners) + y.database.agendaQueries.speakerAgendaListeners) + y.database.agendaQueries.speakerEntityListeners) + y.database.agendaQueries.participationInfoListeners
    }
}
