/*
 * Hides the soft keyboard of the search field in the bound search view, then asks the fragment's
 * view model to stop.
 */
package com.norrovan.selections.ui

import app.ui.listeners.hideKeyboard
import zensaren.FragmentSelectionsRecipientListBinding

class HideSearchKeyboardAndStop(private val store: FragmentSelectionsRecipientListBinding, private val fragment: SelectionRecipientListFragment) : (Unit) -> Unit {
    override fun invoke(p1: Unit) {
        store.svSelections.etSearch.hideKeyboard()
        fragment.viewModel.stop()
    }
}
