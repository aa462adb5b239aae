/*
 * Orders SortOrder values by sortKey; any other element type fails the cast with
 * ClassCastException.
 */
package app.attendees.paging

class SortOrderComparator<T> : Comparator<T> {
    override fun compare(a: T, b: T): Int {
        return compareValues(
            (a as AttendeeListViewModel.SortOrder).sortKey(),
            (b as AttendeeListViewModel.SortOrder).sortKey()
        )
    }
}
