package app.launch

import hv.u0_2
import app.ui.NavigationTarget

interface RegistrationSource {
    val detailsFlow: u0_2<*>
    val participantsFlow: u0_2<*>
    /**
     * Sets the navigation target used as this source's callback.
     */
    fun setCallback(callback: NavigationTarget)
}
