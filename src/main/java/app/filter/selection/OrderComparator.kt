/*
 * Orders secondary-section entries by the order number that the given predefined option pairs with
 * each key id, falling back to the key's own order when the option is null or lists no such id.
 */
package app.filter.selection

internal class OrderComparator<T : Map.Entry<SelectionSecondaryFilterKey, *>>(
    private val section: SelectionPredefinedFilterOption?,
) : Comparator<T> {
    override fun compare(o1: T, o2: T): Int {
        val (key1) = o1
        val order1 =
            section?.secondaryFilters?.firstOrNull { (_, id) -> id == key1.id }?.first ?: key1.order
        val (key2) = o2
        val order2 =
            section?.secondaryFilters?.firstOrNull { (_, id) -> id == key2.id }?.first ?: key2.order
        return compareValues(order1, order2)
    }
}
