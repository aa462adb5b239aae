/*
 * Reads each emitted value as a Boolean and shows or hides the opt-in/out icon in the binding,
 * taking the expanded state of the search view into account.
 */
package com.norrovan.selections.ui

import app.ui.listeners.ViewVisibility
import zensaren.FragmentSelectionsRecipientListBinding
import kotlinx.coroutines.flow.FlowCollector

class OptInOutIconVisibilityCollector<T>(
    private val store: FragmentSelectionsRecipientListBinding
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // The cast throws if a value is not a Boolean, so the flow must emit only Booleans.
        val opyInOutIconVisibility = value as Boolean
        // Show the icon only when enabled and the search is not expanded
        if (opyInOutIconVisibility && !store.svSelections.isExpanded()) {
            val isYesNoIconHandler = store.ivOptInOutBound
            ViewVisibility.show(isYesNoIconHandler)
        } else {
            // Reached both for a false value and for a true value while the search view is
            // expanded.
            val isYesNoIconHandler = store.ivOptInOutBound
            ViewVisibility.hide(isYesNoIconHandler)
        }
    }
}
