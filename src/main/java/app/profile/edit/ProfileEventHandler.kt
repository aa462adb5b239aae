/*
 * On each invocation, applies the completion status to the page tab and then publishes the note
 * info, including null, to the owner's displayNote.
 */
package app.profile.edit

import app.displaynote.DisplayNoteInfo
import app.ui.CompletionState

class ProfileEventHandler(val viewModel: TabPagerOwner, val state: TabPagerOwner.PageTab) :
    (CompletionState, DisplayNoteInfo?) -> Unit {
    override fun invoke(status: CompletionState, info: DisplayNoteInfo?) {
        TabPagerOwner.applyProfileStatus(state, viewModel, status)
        viewModel.displayNote.value = info
    }
}
