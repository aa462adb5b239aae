package com.norrovan.selections.ui

/**
 * Asks the view model of the given fragment to confirm the current recipient selection.
 *
 * @property fragment The SelectionRecipientListFragment instance.
 */
internal class ConfirmSelectionAction(private val fragment: SelectionRecipientListFragment) :
    Function0<Unit> {

    /**
     * Triggers the selection confirmation in the ViewModel.
     */
    override operator fun invoke() {
        // Delegates confirmation to the fragment's view model.
        fragment.viewModel.confirmSelection()
    }
}
