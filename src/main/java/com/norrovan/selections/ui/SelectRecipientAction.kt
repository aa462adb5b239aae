package com.norrovan.selections.ui

import app.event.SelectionListEvent

/**
 * Asks the view model to select the list carried by a [SelectionListEvent.SavedListChanged] event.
 *
 * @property fragment The SelectionRecipientListFragment instance.
 * @property event The event data containing the selected list ID.
 */
internal class SelectRecipientAction(
    private val fragment: SelectionRecipientListFragment,
    val event: SelectionListEvent
) : Function0<Unit> {

    /**
     * Passes the list ID of the event to the ViewModel.
     */
    override operator fun invoke() {
        // The cast is unchecked, so this action must only be built with a SavedListChanged event,
        // or invoking it throws.
        fragment.viewModel.selectList((event as SelectionListEvent.SavedListChanged).listId)
    }
}
