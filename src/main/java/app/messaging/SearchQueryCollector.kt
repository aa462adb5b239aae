package app.messaging

import kotlinx.coroutines.flow.FlowCollector
import app.selection2.SearchText

// Helper class for search query collection processing
class SearchQueryCollector(val viewModel: ParticipantCallbacks) : FlowCollector<String> {
    // Extracted search query collection from subscribeToSearchFlow
    override suspend fun emit(query: String) {
        // A null filter state stays null; otherwise the new text is stored and any saved list is
        // marked dirty.
        viewModel.filterOptionsState.value =
            viewModel.filterOptionsState.value?.copy(freeText = SearchText.UnchangedSearchText(query))
                ?.let { it.copy(savedListWithDirtyState = it.savedListWithDirtyState?.copy(isDirty = true)) }
    }
}
