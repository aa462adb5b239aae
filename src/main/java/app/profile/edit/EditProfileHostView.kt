/*
 * Declares what the profile edit host exposes. It can show profile data with a way to look up each
 * step's page, move between steps and move items. It also offers flows for routes by step, tab
 * state, navigation notes, state signals and errors.
 */
package app.profile.edit

import actionstate.ScopedTaskRunner
import app.profile.view.ScreenChildrenParcel
import app.displaynote.DisplayNoteInfo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow

interface EditProfileHostView : ScopedTaskRunner {
    fun showProfileData(
        profileData: ScreenChildrenParcel,
        pageAtStep: PageAtStep
    )

    fun navigateToStep(step: Int)
    val stepFlow: SharedFlow<Int>
    fun moveItem(
        fromPosition: Int,
        toPosition: Int
    )

    /**
     * Routes keyed by step index, matching the index-keyed map that the setup collector stores.
     */
    val buttonsFlow: Flow<Map<Int, RouteHolder<*>>>
    val tabsStateFlow: StateFlow<TabPagerOwner.PageChangeEvent?>
    val navigationFlow: StateFlow<DisplayNoteInfo?>
    val stateFlow: SharedFlow<Unit>
    val errorFlow: SharedFlow<Pair<Int, Int>>
}

/** Gives the page at a step, for the unsaved-changes checks. */
typealias PageAtStep = (Int) -> EditActionListener?
