package agenda2

public class AllItemsProvider(
  private val `owner`: TalteTixQueries,
) : () -> List<Any> {
  /**
   * The listeners are combined so that every query depending on these tables gets notified.
   */
  override fun invoke(): List<Any> = owner.database.agendaQueries.agendaListeners + owner.database.agendaQueries.metaInfoListeners
}
