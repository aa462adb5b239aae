package contactdetail2

import actionstate.ScopedTaskRunner
import kotlinx.coroutines.flow.SharedFlow as t0_2
import kotlinx.coroutines.flow.StateFlow as u0_2

/**
 * Screen contract driven by the contact detail flow; also runs scoped tasks.
 */
interface ContactDetailScreen: ScopedTaskRunner {
    fun showSavingState()
    fun start()
    fun onDirtyNoteStateChanged(dirty: Boolean)
    fun onDeleteClicked()
    fun onBookmarkClicked()
    fun showFields(fields: Map<Any, Any>)
    fun showProgress()
    fun showSnackbar()
    val menu: t0_2<() -> Unit>
    val viewState: u0_2<*>
    /** The action states the fragment shows (the scoped task runner's). */
    val actions get() = scope
    fun onNoteSaveClicked(noteText: String?)
}
