/*
 * Process-wide callback slots for tab selection and profile updates; each stays null until
 * something assigns it.
 */
package app.profile.edit

import app.displaynote.DisplayNoteInfo
import app.ui.CompletionState

object ProfileCallbackHolder {
    var onTabSelected: ((Int?, CompletionState, CompletionState?) -> Unit)? = null
    var onProfileUpdated: ((CompletionState, DisplayNoteInfo?, CompletionState?) -> Unit)? = null
}
