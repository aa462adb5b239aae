package app.navigation

/**
 * The name some callers use for NavigationRouteTransactionOptions.
 */
typealias NavigationOptions = NavigationRouteTransactionOptions
