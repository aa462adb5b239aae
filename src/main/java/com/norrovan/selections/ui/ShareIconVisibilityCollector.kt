/*
 * Reads each emitted value as a Boolean and shows or hides the share icon in the binding, taking
 * the expanded state of the search view into account.
 */
package com.norrovan.selections.ui

import app.ui.listeners.ViewVisibility
import zensaren.FragmentSelectionsRecipientListBinding
import kotlinx.coroutines.flow.FlowCollector

class ShareIconVisibilityCollector<T>(
    private val store: FragmentSelectionsRecipientListBinding
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // The cast throws if a value is not a Boolean, so the flow must emit only Booleans.
        val boolean = value as Boolean
        // Show the icon only when enabled and the search is not expanded
        if (boolean && !store.svSelections.isExpanded()) {
            val shareIconHandler = store.ivShareMySelections
            ViewVisibility.show(shareIconHandler)
        } else {
            // Reached both for a false value and for a true value while the search view is
            // expanded.
            val shareIconHandler = store.ivShareMySelections
            ViewVisibility.hide(shareIconHandler)
        }
    }
}
