package agenda2

/**
 * Only these two groups are notified for this query, in this order.
 */
class BookmarkIdsLoader(private val source: TalteTixQueries) : () -> List<Any> {
    override fun invoke(): List<Any> {
        val i = source.database.agendaQueries
        return i.agendaInfoChangeListeners + i.metaInfoListeners
    }
}
