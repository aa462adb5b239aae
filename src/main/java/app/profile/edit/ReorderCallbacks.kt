/*
 * Global slots for one move and one drop callback; each assignment replaces the previous one.
 */
package app.profile.edit

import app.displaynote.DisplayNoteInfo
import app.ui.CompletionState

object ReorderCallbacks {
    var onMoveCallback: ((Int, CompletionState) -> Unit)? = null
    var onDropCallback: ((CompletionState, DisplayNoteInfo?) -> Unit)? = null
}
