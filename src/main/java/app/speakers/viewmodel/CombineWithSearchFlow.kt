/*
 * Turns each filtered speaker list into a screen state by combining it with the view model's
 * search query, debounced by 300 ms. Whenever either source emits, the lambda picks Empty,
 * NoSearchResult or ListLoaded, matching the query case-insensitively against name, job title and
 * company. A local lastQuery carries over between emissions of one collect call, so a changed
 * query, or a plugin change reported upstream, asks the list to reset its scroll.
 */
package app.speakers.viewmodel

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.debounce
import speakers.SpeakerItemViewModel
import app.speakers.viewmodel.SpeakerViewModel.UiState

class CombineWithSearchFlow(
    private val searchFlow: Flow<SpeakerViewModel.SpeakerFilteredListInfo>,
    private val viewModel: SpeakerViewModel
) {
    /**
     * Suspends until the combined flow completes; each call starts with its own lastQuery, so
     * scroll tracking begins fresh per collection.
     */
    suspend fun collect(collector: FlowCollector<SpeakerViewModel.UiState>) {
        var lastQuery: String? = null

        // A query change reaches combine only after 300 ms without a newer value, while list
        // updates pass through undelayed.
        val searchQueryFlow = viewModel.searchQuery.debounce(300L)

        combine(searchFlow, searchQueryFlow) { speakerInfo, query ->
            if (speakerInfo.filteredList.isEmpty()) {
                // Recording the query here too keeps a later non-empty list with the same query
                // from counting as a new search.
                lastQuery = query
                // An empty list with an empty source is final (Empty); an empty list after plugin
                // filtering shows NoSearchResult instead.
                if (speakerInfo.emptyFromDb) {
                    UiState.Empty
                } else {
                    UiState.NoSearchResult
                }
            } else {
                // Counts as no filters when there is exactly one selection section holding exactly
                // one item; one section with two items already counts as filtering.
                val hasOnlyDefaultFilter =
                    viewModel.pluginSelections.size == 1 && viewModel.pluginSelections.entries.first().value.size == 1

                val hasNoFilters = viewModel.pluginSelections.isEmpty() || hasOnlyDefaultFilter

                // Also true on the first emission, since lastQuery starts as null.
                val shouldInvalidateScroll = lastQuery != query
                lastQuery = query

                // An empty query skips text matching and shows the whole plugin-filtered list.
                if (query.isEmpty()) {
                    // The second argument requests a scroll reset when plugins changed or the
                    // query differs from the previous emission; the third is true when filters
                    // beyond the default are selected.
                    UiState.ListLoaded(
                        speakerInfo.filteredList.map(::SpeakerItemViewModel),
                        speakerInfo.pluginsChanged || shouldInvalidateScroll,
                        !hasNoFilters
                    )
                } else {
                    // Keeps a speaker when the query is a case-insensitive substring of first
                    // name, last name, job title or company; a null job title never matches, so
                    // query "an" keeps a speaker whose first name is Dana.
                    val filteredView = speakerInfo.filteredList.filter {
                        it.speakerInfo.run {
                            firstName.contains(
                                query, ignoreCase = true
                            ) || lastName.contains(
                                query, ignoreCase = true
                            ) || jobTitle?.let { jobTitle ->
                                jobTitle.contains(
                                    query, ignoreCase = true
                                )
                            } ?: false || company.contains(
                                query, ignoreCase = true
                            )
                        }
                    }
                    // A query that matches nobody yields NoSearchResult, not Empty.
                    if (filteredView.isEmpty()) {
                        UiState.NoSearchResult
                    } else {
                        UiState.ListLoaded(
                            filteredView.map(::SpeakerItemViewModel),
                            speakerInfo.pluginsChanged || shouldInvalidateScroll,
                            !hasNoFilters
                        )
                    }
                }
            }
        }.collect(collector)
    }
}
