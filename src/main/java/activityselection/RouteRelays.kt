package activityselection

import androidx.fragment.app.Fragment
import app.fragment.factory.InboxRouter
import relay.ClickRelay
import app.ui.SharedElementConfig as MainText
import app.ui.SharedElementConfig as SubText


/**
 * Holds the two click relays for routes, one for main texts and one for slide-up sub texts.
 */
class RouteRelays(
    val mainRouteRelay: ClickRelay<MainText>,
    val slideUpRouteRelay: ClickRelay<SubText>,
) {
    /** Opens the screen that [fragmentProvider] makes on the main route. */
    fun navigateTo(fragmentProvider: () -> Fragment) = mainRouteRelay.accept(InboxRouter(fragmentProvider))
}
