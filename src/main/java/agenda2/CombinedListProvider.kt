/*
 * Joins ten agenda listener lists into one new list in the order written; a query that appears in
 * more than one list appears more than once.
 */
package agenda2

import com.squareup.sqldelight.Query

public class CombinedListProvider(
  private val `owner`: TalteTixQueries,
) : () -> List<Query<*>> {
  override fun invoke(): List<Query<*>> = owner.database.agendaQueries.agendaListeners + owner.database.agendaQueries.agendaInfoChangeListeners + owner.database.agendaQueries.agendaInfoListeners + owner.database.agendaQueries.speakerRolesListeners + owner.database.agendaQueries.speakerAgendaListeners + owner.database.agendaQueries.speakerEntityListeners + owner.database.agendaQueries.agendaDetailListeners + owner.database.agendaQueries.metaInfoListeners + owner.database.agendaQueries.agendaCountListeners + owner.database.agendaQueries.participationInfoListeners
}
