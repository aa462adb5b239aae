/*
 * Integer callback that hides the search field and then passes its argument to scrollToPosition on
 * the fragment's view model.
 */
package app.selection.list

import app.ui.listeners.hide
import com.norrovan.selections.ui.SelectionRecipientListFragment
import zensaren.FragmentSelectionsRecipientListBinding

internal class SearchResetToggleLambda (
    private val binding: FragmentSelectionsRecipientListBinding,
    private val fragment: SelectionRecipientListFragment
) : (Int) -> Unit {
    override fun invoke(searchResId: Int) {
        binding.svSelections.etSearch.hide()
        // The argument is used as a position with no range check here, after the field is hidden.
        fragment.viewModel.scrollToPosition(searchResId)
    }

}
