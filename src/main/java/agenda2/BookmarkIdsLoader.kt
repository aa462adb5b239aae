/*
 * Each call returns a new list of the agendaInfoChange and metaInfo listener queries.
 */
package agenda2

import com.squareup.sqldelight.Query

class BookmarkIdsLoader(private val source: TalteTixQueries) : () -> List<Query<*>> {
    override fun invoke(): List<Query<*>> {
        val i = source.database.agendaQueries
        return i.agendaInfoChangeListeners + i.metaInfoListeners
    }
}
