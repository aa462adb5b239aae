/*
 * Contract for the contact detail screen: start, user actions such as delete, bookmark, note edits
 * and note saves, display calls, and the menu and view state flows it exposes. Its actions are the
 * ScopedTaskRunner's scope.
 */
package contactdetail2

import actionstate.ScopedTaskRunner
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow

interface ContactDetailScreen: ScopedTaskRunner {
    fun showSavingState()
    fun start()
    fun onDirtyNoteStateChanged(dirty: Boolean)
    fun onDeleteClicked()
    fun onBookmarkClicked()
    fun showFields(fields: Map<Any, Any>)
    fun showProgress()
    fun showSnackbar()
    val menu: SharedFlow<() -> Unit>
    val viewState: StateFlow<*>
    /** The action states the fragment shows (the scoped task runner's). */
    val actions get() = scope
    fun onNoteSaveClicked(noteText: String?)
}
