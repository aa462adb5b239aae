/*
 * Three-argument callback that first applies the profile and activity statuses to the tab through
 * applyProfileStatus, then stores the billing note, null included, in the host's displayNoteState.
 */
package app.profile.edit

import app.displaynote.DisplayNoteInfo
import app.profile.view.ScreenChildrenParcel
import app.ui.CompletionState

class ProfileStatusCombiner(
    private val host: TabPagerOwner,
    private val tabModel: TabPagerOwner.PageTab,
    private val stateFlow: ScreenChildrenParcel,
) : (CompletionState, DisplayNoteInfo?, CompletionState?) -> Unit {
    override fun invoke(
        profileActivityStatus: CompletionState,
        billingStatus: DisplayNoteInfo?,
        activity: CompletionState?,
    ) {
        applyProfileStatus(tabModel, host, stateFlow, profileActivityStatus, activity)
        host.displayNoteState.value = billingStatus
    }
}
