/*
 * Reads each emitted value as a Boolean and shows or hides the note icon in the binding; the first
 * time the icon is shown, it also shows a note hint and records that on the fragment's wasShown
 * flag.
 */
package com.norrovan.selections.ui

import app.ui.listeners.ViewVisibility
import app.ui.listeners.showNoteHint
import zensaren.FragmentSelectionsRecipientListBinding
import kotlinx.coroutines.flow.FlowCollector

class NoteIconVisibilityCollector<T>(
    private val store: FragmentSelectionsRecipientListBinding,
    private val fragment: SelectionRecipientListFragment
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // The cast throws if a value is not a Boolean, so the flow must emit only Booleans.
        val boolean = value as Boolean
        // Show the icon only when enabled and the search is not expanded
        if (boolean && !store.svSelections.isExpanded()) {
            val noteIconHandler = store.ivDisplayNote
            ViewVisibility.show(noteIconHandler)
            // Setting the flag right after the hint keeps later true values from showing the hint
            // again on this fragment.
            if (!fragment.wasShown) {
                showNoteHint(fragment, noteIconHandler)
                fragment.wasShown = true
            }
        } else {
            // Reached both for a false value and for a true value while the search view is
            // expanded.
            val noteIconHandler = store.ivDisplayNote
            ViewVisibility.hide(noteIconHandler)
        }
    }
}
