/*
 * Returns the agenda listener list followed by the meta-info listener list, as one new list.
 */
package agenda2

import com.squareup.sqldelight.Query

public class AllItemsProvider(
  private val `owner`: TalteTixQueries,
) : () -> List<Query<*>> {
  override fun invoke(): List<Query<*>> = owner.database.agendaQueries.agendaListeners + owner.database.agendaQueries.metaInfoListeners
}
