/*
 * Serves as a Unit-to-Unit callback that clears the view model's search and then hides the
 * keyboard for the search field found in the binding's root view.
 */
package com.norrovan.selections.ui

import android.widget.EditText
import app.ui.listeners.ViewVisibility
import beyondordinary.events.mobile.possible.R
import zensaren.FragmentSelectionsRecipientListBinding

class ClearSearchFocus(
    private val store: FragmentSelectionsRecipientListBinding,
    private val fragment: SelectionRecipientListFragment
) : (Unit) -> Unit {
    override fun invoke(u: Unit) {
        fragment.viewModel.clearSearch()

        // Hide the keyboard for the search field
        val etsearchHandler = store.root.findViewById<EditText>(R.id.etSearch)
        // The lookup by id returns null when the layout has no such view, and the keyboard step is
        // then skipped.
        if (etsearchHandler != null) {
            ViewVisibility.hideKeyboard(etsearchHandler)
        }
    }
}
