package app.profile.forms

import app.ui.CompletionState
import app.form.FormElementsProvider

/**
 * Form elements provider that can be bound to an index.
 */
interface IndexedFormElementsProvider : FormElementsProvider {

    /**
     * Returns a provider bound to the given index rather than changing this one.
     */
    fun withIndex(index: Int): IndexedFormElementsProvider

    val settings: CompletionState

    /** The index that withIndex sets: the uiVersion that a save sends back. */
    fun getIndex(): Int = elementCount

    fun getCallback(): CompletionState = settings
}
