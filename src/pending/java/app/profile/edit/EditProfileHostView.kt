package app.profile.edit

import actionstate.ScopedTaskRunner
import app.profile.view.ScreenChildrenParcel
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * Host contract for the edit-profile screen: it shows data, steps between pages and exposes state
 * flows.
 */
interface EditProfileHostView : ScopedTaskRunner {
    fun showProfileData(
        profileData: ScreenChildrenParcel,
        profileState: ProfileState
    )

    fun navigateToStep(step: Int)
    fun getStepFlow(): SharedFlow<*>
    fun moveItem(
        fromPosition: Int,
        toPosition: Int
    )

    fun getButtonsFlow(): SharedFlow<*>
    fun getLoadingFlow(): StateFlow<*>
    fun getNavigationFlow(): StateFlow<*>
    fun getStateFlow(): SharedFlow<*>
    fun getErrorFlow(): SharedFlow<*>
}
