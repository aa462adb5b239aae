/*
 * Integer callback that passes its argument unchanged to showMessageRes on the fragment's view
 * model.
 */
package app.selection.list

import com.norrovan.selections.ui.SelectionRecipientListFragment

internal class OpenItemLambda(
    private val fragment: SelectionRecipientListFragment
) : (Int) -> Unit {
    override fun invoke(messageId: Int) {
        fragment.viewModel.showMessageRes(messageId)
    }
}
