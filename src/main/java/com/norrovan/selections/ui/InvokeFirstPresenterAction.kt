package com.norrovan.selections.ui

/**
 * Asks the view model of the given fragment to load the recipients.
 *
 * @property fragment The SelectionRecipientListFragment instance.
 */
internal class InvokeFirstPresenterAction(private val fragment: SelectionRecipientListFragment) :
    Function0<Unit> {

    /**
     * Triggers loading of the recipients in the ViewModel.
     */
    override operator fun invoke() {
        // Starts the first recipients load through the fragment's view model.
        fragment.viewModel.loadRecipients()
    }
}
