package activityselection

import androidx.fragment.app.Fragment
import app.fragment.factory.InboxRouter
import relay.ClickRelay
import app.ui.SharedElementConfig


/**
 * Holds the two click relays for routes, one for the main route and one for slide-up routes.
 */
class RouteRelays(
    val mainRouteRelay: ClickRelay<SharedElementConfig>,
    val slideUpRouteRelay: ClickRelay<SharedElementConfig>,
) {
    /** Opens the screen that [fragmentProvider] makes on the main route. */
    fun navigateTo(fragmentProvider: () -> Fragment) = mainRouteRelay.accept(InboxRouter(fragmentProvider))
}
