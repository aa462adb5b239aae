/*
 * Callback with no arguments that calls hideProgress on the fragment's view model.
 */
package app.selection.list

import com.norrovan.selections.ui.SelectionRecipientListFragment

internal class ClearSelectionLambda(private val fragment: SelectionRecipientListFragment) :
    () -> Unit {
    override fun invoke() {
        fragment.viewModel.hideProgress()
    }

}
