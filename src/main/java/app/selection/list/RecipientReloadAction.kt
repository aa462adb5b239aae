/*
 * Function object that asks the fragment's view model to reload when it is invoked.
 */
package app.selection.list

import com.norrovan.selections.ui.SelectionRecipientListFragment

internal class RecipientReloadAction(private val fragment: SelectionRecipientListFragment) :
    () -> Unit {

    override fun invoke() {
        fragment.viewModel.reload()
    }
}
