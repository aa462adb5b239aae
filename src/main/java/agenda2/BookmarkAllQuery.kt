/*
 * Each call concatenates the queries currently held in nine agenda listener lists, in this order,
 * into one new list; a query registered in several lists appears once per list.
 */
package agenda2

import com.squareup.sqldelight.Query

class BookmarkAllQuery(private val source: TalteTixQueries) : () -> List<Query<*>> {
    override fun invoke(): List<Query<*>> {
        val y = source
        val i = y.database.agendaQueries
        return (((((((i.agendaInfoChangeListeners + i.speakerCountListeners) + y.database.agendaQueries.agendaListeners) + y.database.agendaQueries.speakerRolesListeners) + y.database.agendaQueries.sysaNexListeners) + y.database.agendaQueries.speakerAgendaListeners) + y.database.agendaQueries.speakerEntityListeners) + y.database.agendaQueries.participationInfoListeners) + y.database.agendaQueries.speakerInfoListeners
    }
}
