/*
 * Opens the saved-list screens through static helpers that take the navigator as an argument. Each
 * helper casts it to SavedListNavigatorImpl and pushes a route onto its slideUpRouteRelay, so
 * passing any other implementation throws ClassCastException.
 */
package app.event

import app.fragment.factory.CalendarRouter
import app.fragment.factory.SearchRouter
import app.navigation.DeliveryType
import app.navigation.NavigationRouteTransactionOptions

interface SavedListNavigator {

    object SavedListNavigatorDefaults {
        @JvmStatic
        fun openSavedList(
            navigator: SavedListNavigator,
            parcel: EventFilterParams,
            source: String? = null,
            options: NavigationRouteTransactionOptions = NavigationRouteTransactionOptions(DeliveryType.Present)
        ) {
                // Only the Present delivery type, which is the default, sends a route; any other
                // type makes the call do nothing.
                if (options.type == DeliveryType.Present) {
                    (navigator as SavedListNavigatorImpl).slideUpRouteRelay.accept(CalendarRouter(FilterFragmentProvider(parcel, source), parcel, null, 0))
                }
            }


        @JvmStatic
        fun navigateToSaveSavedList(navigator: SavedListNavigator, args: SaveSavedListArgs) {
            val type = DeliveryType.Present
            if (type == DeliveryType.Present) {
                (navigator as SavedListNavigatorImpl).slideUpRouteRelay.accept(SearchRouter(SaveSavedListFragmentProvider(args, null), args, null, 0))
            }
        }
    }
}
