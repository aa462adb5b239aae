/*
 * A deep link result: either none, or an all-events action with an optional forward target.
 */
package dashboard

import app.ui.NavigationTarget

sealed interface DeepLinkEvent {

    object NoDeepLinkEvent : DeepLinkEvent

    data class AllEventsAction(
        val deepLinkForwardAction: NavigationTarget?
    ) : DeepLinkEvent

}
