/*
 * Contract for a source that exposes nullable navigation-target and launch-state StateFlows and
 * accepts a navigation callback.
 */
package app.launch

import app.ui.NavigationTarget
import kotlinx.coroutines.flow.StateFlow

interface RegistrationSource {
    val detailsFlow: StateFlow<LaunchViewModel.NavigationTarget?>
    val participantsFlow: StateFlow<LaunchViewModel.LaunchState?>
    fun setCallback(callback: NavigationTarget?)
}
