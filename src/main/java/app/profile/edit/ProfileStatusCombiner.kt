package app.profile.edit

import app.profile.edit.TabPagerOwner as NumberTextWatcher

import app.displaynote.DisplayNoteInfo
import app.profile.view.ScreenChildrenParcel
import app.ui.CompletionState

class ProfileStatusCombiner(
    private val host: NumberTextWatcher,
    private val tabModel: NumberTextWatcher.PageButton,
    private val stateFlow: ScreenChildrenParcel,
) : (CompletionState, DisplayNoteInfo?, CompletionState?) -> Unit {
    override fun invoke(
        profileActivityStatus: CompletionState,
        billingStatus: DisplayNoteInfo?,
        activity: CompletionState?,
    ) {
        // Applies status and activity to the tabs first, then publishes the billing note.
        applyProfileStatus(tabModel, host, stateFlow, profileActivityStatus, activity)
        host.displayNoteState.value = billingStatus
    }
}
