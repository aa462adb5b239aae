package app.event

import app.ui.SharedElementConfig
import relay.ClickRelay

/**
 * Holds the two relays; the navigator defaults route into slideUpRouteRelay.
 */
class SavedListNavigatorImpl(val mainRouteRelay: ClickRelay<SharedElementConfig>, val slideUpRouteRelay: ClickRelay<SharedElementConfig>) : SavedListNavigator {
    /** Opens the screen of a participant picked in the selection detail. */
    fun navigateTo(parcel: ParticipantSelectedParcel) = mainRouteRelay.accept(parcel.route())
}
