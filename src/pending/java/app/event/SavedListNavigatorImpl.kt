package app.event

import app.ui.SharedElementConfig
import relay.ClickRelay

/**
 * Holds the two relays; the navigator defaults route into slideUpRouteRelay.
 */
class SavedListNavigatorImpl(val mainRouteRelay: ClickRelay<SharedElementConfig>, val slideUpRouteRelay: ClickRelay<SharedElementConfig>) : SavedListNavigator
