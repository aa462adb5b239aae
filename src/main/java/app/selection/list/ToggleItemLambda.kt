/*
 * Integer callback that forwards its argument to removeItemAt on the fragment's view model.
 */
package app.selection.list

import com.norrovan.selections.ui.SelectionRecipientListFragment

internal class ToggleItemLambda(
    private val fragment: SelectionRecipientListFragment
) : (Int) -> Unit {
    override fun invoke(toggleResId: Int) {
        fragment.viewModel.removeItemAt(toggleResId)
    }
}
