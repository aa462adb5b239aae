/*
 * Integer callback that forwards its argument to setItemCount on the fragment's view model.
 */
package app.selection.list

import com.norrovan.selections.ui.SelectionRecipientListFragment

internal class SelectItemLambda(
    private val fragment: SelectionRecipientListFragment
) : (Int) -> Unit {
    override fun invoke(position: Int) {
        fragment.viewModel.setItemCount(position)
    }
}
