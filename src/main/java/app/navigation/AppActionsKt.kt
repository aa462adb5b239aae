/*
 * Overloads two AppActions calls with Push delivery filled in, so callers can omit the options.
 */
package app.navigation

fun AppActions.openModeSelection(modeParcel: ModeParcel) {
    openModeSelection(modeParcel, NavigationRouteTransactionOptions(DeliveryType.Push))
}

fun AppActions.openRoute(name0: String, address0: String) {
    openRoute(name0, address0, NavigationRouteTransactionOptions(DeliveryType.Push))
}
