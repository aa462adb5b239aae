/*
 * Describes a list's filter status: without filters only a total, with filters total and filtered
 * counts plus whether the shown list is trimmed.
 */
package app.exhibitor

sealed interface FilterState {

    val isFiltered: Boolean

    val appliedFilterCount: Int

    /**
     * It still reports appliedFilterCount, so a count is available even when isFiltered is false.
     */
    data class NoFiltersApplied(
        val totalResults: Int,
        override val appliedFilterCount: Int
    ) : FilterState {

        override val isFiltered: Boolean
            get() = false
    }

    data class FiltersApplied(
        val totalResults: Int,
        val filteredResults: Int,
        override val appliedFilterCount: Int,
        val showingTrimmedList: Boolean
    ) : FilterState {

        override val isFiltered: Boolean
            get() = true
    }
}
