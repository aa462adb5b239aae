/*
 * Carries one rendered snapshot of the recipient list: the total, filtered and sponsored counts,
 * the mapped cell models, and whether the view should jump to the top.
 */
package app.selections

data class RecipientListRecyclerData<T>(
    val totalCount: Int,
    val filteredCount: Int,
    val sponsoredResultsCount: Int,
    val cellViewModels: List<T>,
    val scrollToTop: Boolean
) {
    // Hash combines the fields in the same order as toString lists them.
    override fun hashCode(): Int {
        // Each field is folded in with a factor of 31, starting from the cell list, so field order
        // matters and swapping the values of two counts usually changes the hash.
        var result = cellViewModels.hashCode()
        result = result * 31 + if (scrollToTop) 1 else 0
        result = result * 31 + totalCount
        result = result * 31 + filteredCount
        return result * 31 + sponsoredResultsCount
    }

    override fun toString(): String {
        return "SelectableRecipientListRecyclerData(cellViewModels=$cellViewModels, " +
                "scrollToTop=$scrollToTop, totalCount=$totalCount, filteredCount=$filteredCount, " +
                "sponsoredResultsCount=$sponsoredResultsCount)"
    }
}
