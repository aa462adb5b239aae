/*
 * Three-argument callback that applies profile and activity statuses through applyProfileStatus,
 * then passes the possibly null tab index to applyTabSelection.
 */
package app.profile.edit

import app.profile.view.ScreenChildrenParcel
import app.ui.CompletionState

class ProfileTabSelectionCombiner(
    private val host: TabPagerOwner,
    private val tabModel: TabPagerOwner.PageTab,
    private val stateFlow: ScreenChildrenParcel,
) : (Int?, CompletionState, CompletionState?) -> Unit {
    override fun invoke(
        tab: Int?,
        profileActivityStatus: CompletionState,
        activity: CompletionState?,
    ) {
        applyProfileStatus(tabModel, host, stateFlow, profileActivityStatus, activity)
        applyTabSelection(host, tabModel, tab)
    }
}
