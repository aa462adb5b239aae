/*
 * Integer callback that hides the search field and then stores the given tab position in the view
 * model's selectedTab.
 */
package app.selection.list

import app.ui.listeners.hide
import com.norrovan.selections.ui.SelectionRecipientListFragment
import zensaren.FragmentSelectionsRecipientListBinding

internal class SearchResetSelectLambda (
    private val binding: FragmentSelectionsRecipientListBinding,
    private val fragment: SelectionRecipientListFragment
) : (Int) -> Unit {
    override fun invoke(tabPosition: Int) {
        binding.svSelections.etSearch.hide()
        // Both steps run on every call, even when the position equals the tab already stored.
        fragment.viewModel.selectedTab = tabPosition
    }

}
