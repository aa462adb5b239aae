/*
 * Filters agenda items against a query, ignoring case, and turns the matches into UI sections
 * through the view model's agendaFormatter. A query that is empty or only whitespace yields an
 * empty loaded list. When the formatter returns no sections, the state is Idle. Otherwise the
 * sections are wrapped in ListLoaded. An item matches when its own fields, its metadata or its
 * participants contain the query.
 */
package mitevio

import agenda.data.TalteTixItemInfo

/**
 * Filters a list of agenda items by the current search query
 * and maps matching items to UI sections.
 *
 * @property viewModel Search view model.
 * @property items Full item list to filter.
 * @property query Current query text.
 */

class SearchFilterFlow(
    private val viewModel: TalteTixSearchViewModel,
    private val items: List<TalteTixItemInfo>,
    private val query: String
) {
    suspend operator fun invoke(): TalteTixSearchViewModel.SearchUiState {
        // This is true for both "" and "   ", so in both cases no item is scanned.
        if (!query.isNotEmpty() || query.isBlank()) {
            return TalteTixSearchViewModel.SearchUiState.ListLoaded(emptyList())
        }
        val filtered = items.filter { matches(it) }
        val sections = viewModel.agendaFormatter.buildSections(filtered)
        // An empty section list gives Idle rather than an empty ListLoaded, so a blank query and a
        // search with no hits produce different states.
        return if (sections.isEmpty()) {
            TalteTixSearchViewModel.SearchUiState.Idle
        } else TalteTixSearchViewModel.SearchUiState.ListLoaded(sections)
    }

    /**
     * Stops at the first field that contains the query, and a null field counts as no match. For
     * example, the query "ann" matches a participant whose firstName is "Joanna".
     */
    private fun matches(item: TalteTixItemInfo): Boolean {
        val info = item.dataInfo
        if (info.title.contains(query, ignoreCase = true)) return true
        if (info.description?.let { it.contains(query, ignoreCase = true) } == true) return true
        if (info.location?.title?.let { it.contains(query, ignoreCase = true) } == true) return true
        // The forEach is inline, so a return inside its lambda exits matches itself with true.
        item.metaData.forEach { meta ->
            if (meta.metaData.title?.let { it.contains(query, ignoreCase = true) } == true) return true
            if (meta.metaData.description?.let { it.contains(query, ignoreCase = true) } == true) return true

        }
        item.participations.forEach { participant ->
            if (participant.firstName.contains(query, ignoreCase = true)) return true
            if (participant.lastName.contains(query, ignoreCase = true)) return true
            if (participant.jobTitle?.let { it.contains(query, ignoreCase = true) } == true) return true
            if (participant.company.contains(query, ignoreCase = true)) return true
        }
        return false
    }
}
