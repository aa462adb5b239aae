package app.event

import app.ui.SharedElementConfig
import com.jakewharton.rxrelay3.PublishRelay

/**
 * Holds the two relays; the navigator defaults route into slideUpRouteRelay.
 */
class SavedListNavigatorImpl(val mainRouteRelay: PublishRelay<SharedElementConfig>, val slideUpRouteRelay: PublishRelay<SharedElementConfig>) : SavedListNavigator {
    /** Opens the screen of a participant picked in the selection detail. */
    fun navigateTo(parcel: ParticipantSelectedParcel) = mainRouteRelay.accept(parcel.route())
}
