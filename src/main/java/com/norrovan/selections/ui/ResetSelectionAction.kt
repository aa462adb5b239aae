package com.norrovan.selections.ui

/**
 * Asks the view model of the given fragment to reset the selection.
 *
 * @property fragment The SelectionRecipientListFragment instance.
 */
internal class ResetSelectionAction(private val fragment: SelectionRecipientListFragment) :
    Function0<Unit> {

    /**
     * Triggers the selection reset in the ViewModel.
     */
    override operator fun invoke() {
        // Delegates the reset to the fragment's view model.
        fragment.viewModel.resetSelection()
    }
}
