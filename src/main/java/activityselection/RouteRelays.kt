package activityselection

import androidx.fragment.app.Fragment
import app.fragment.factory.InboxRouter
import com.jakewharton.rxrelay3.PublishRelay
import app.ui.SharedElementConfig


/**
 * Holds the two click relays for routes, one for the main route and one for slide-up routes.
 */
class RouteRelays(
    val mainRouteRelay: PublishRelay<SharedElementConfig>,
    val slideUpRouteRelay: PublishRelay<SharedElementConfig>,
) {
    /** Opens the screen that [fragmentProvider] makes on the main route. */
    fun navigateTo(fragmentProvider: () -> Fragment) = mainRouteRelay.accept(InboxRouter(fragmentProvider))
}
