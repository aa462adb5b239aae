package participation.status

import app.fragment.factory.ParticipationStatusScreen
import app.navigation.NavigationRouteTransactionOptions
import app.ui.NavigationTarget

/**
 * Supplies navigation options and resolves navigation targets to the participation status screen.
 */
interface ParticipationStatusSource {
    val defaultState: NavigationRouteTransactionOptions

    /**
     * Returns null when the target is not one this source handles.
     */
    fun resolveParticipation(target: NavigationTarget): ParticipationStatusScreen?
}
