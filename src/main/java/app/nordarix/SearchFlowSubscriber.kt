package app.nordarix

import app.selection2.SearchText
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged

/**
 * Needed because debounce is marked FlowPreview.
 */
@OptIn(FlowPreview::class)
/**
 * Collects the user input from the search text box
 * filters out any events that do not determine a change in text
 * enforces a 600ms delay
 * */
internal class SearchFlowSubscriber(private val viewModel: NordaRixViewModel) {

    /**
     * distinctUntilChanged runs before debounce, so typing a value and then restoring it within
     * 600 ms still emits the restored text once it settles.
     */
    suspend operator fun invoke() {
        viewModel.searchQueries
            .distinctUntilChanged()
            .debounce(600)
            .collect(FilteredSearchCollector(SearchQueryCollector(viewModel), viewModel))
    }

    /**
     * Simply sets the user input into the filter state object
     * */
    class SearchQueryCollector(private val viewModel: NordaRixViewModel) :
        FlowCollector<String> {
        /**
         * Does nothing while filterOptionsState is null, so typing before the default filter is
         * set is lost.
         */
        override suspend fun emit(value: String) {
            viewModel.filterOptionsState.value =
                viewModel.filterOptionsState.value?.copy(freeText = SearchText.UnchangedSearchText(value))
        }
    }

}
