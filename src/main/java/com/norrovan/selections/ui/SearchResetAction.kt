/*
 * Handles a search reset click: passes the binding's search field to ViewVisibility.hide, then
 * calls the fragment's view model onSearchResetClick; the Unit argument is ignored.
 */
package com.norrovan.selections.ui

import zensaren.FragmentSelectionsRecipientListBinding
import app.ui.listeners.ViewVisibility

internal class SearchResetAction(
    private val store: FragmentSelectionsRecipientListBinding,
    private val fragment: SelectionRecipientListFragment,
) : (Unit) -> Unit {
    override fun invoke(value: Unit) {
        ViewVisibility.hide(store.svSelections.etSearch)
        SelectionRecipientListFragment.sInitGuard
        fragment.viewModel.onSearchResetClick()
    }
}
