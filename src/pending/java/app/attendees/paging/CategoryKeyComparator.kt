/*
 * Orders map entries by the sortKey of their SortOption keys; any other element type throws
 * ClassCastException at the casts.
 */
package app.attendees.paging

class CategoryKeyComparator<T> : Comparator<T> {

    override fun compare(o1: T, o2: T): Int {
        val key1 = (o1 as Map.Entry<*, *>).key
        val key2 = (o2 as Map.Entry<*, *>).key
        return compareValues(
            (key1 as AttendeeListViewModel.SortOption).sortKey(),
            (key2 as AttendeeListViewModel.SortOption).sortKey()
        )
    }
}
