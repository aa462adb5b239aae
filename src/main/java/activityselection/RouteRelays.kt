package activityselection

import relay.ClickRelay
import app.ui.SharedElementConfig as MainText
import app.ui.SharedElementConfig as SubText


/**
 * Holds the two click relays for routes, one for main texts and one for slide-up sub texts.
 */
class RouteRelays(
    val mainRouteRelay: ClickRelay<MainText>,
    val slideUpRouteRelay: ClickRelay<SubText>,
)
