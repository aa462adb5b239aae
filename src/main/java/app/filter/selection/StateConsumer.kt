/*
 * Publishes each state it receives by assigning it to the view model's selectionState value.
 */
package app.filter.selection

import app.filter.selection.SelectionFilterViewModel.SelectionState

internal class StateConsumer(private val viewModel: SelectionFilterViewModel) : (SelectionState) -> Unit {
    override fun invoke(state: SelectionState) {
        viewModel.selectionState.value = state
    }
}
