package com.norrovan.selections.ui

/**
 * Asks the view model of the given fragment to clear the selection.
 *
 * @property fragment The SelectionRecipientListFragment instance.
 */
internal class ClearSelectionAction(private val fragment: SelectionRecipientListFragment) :
    Function0<Unit> {

    /**
     * Triggers clearing of the selection in the ViewModel.
     */
    override operator fun invoke() {
        // Delegates clearing to the fragment's view model.
        fragment.viewModel.clearSelection()
    }
}
