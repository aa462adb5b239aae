package app.selection.list

import app.ui.listeners.hide
import com.norrovan.selections.ui.SelectionRecipientListFragment
import zensaren.SelectionStore

internal class SearchResetSelectLambda (
    private val binding: SelectionStore,
    private val fragment: SelectionRecipientListFragment
) : (Int) -> Unit {
    override fun invoke(tabPosition: Int) {
        // Hides the search field before recording the newly selected tab.
        binding.svSelections.etSearch.hide()
        fragment.viewModel.selectedTab = tabPosition
    }

}
