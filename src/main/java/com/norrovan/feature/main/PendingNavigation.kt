package com.norrovan.feature.main

import com.norrovan.navigation.NotificationType
import app.navigation.NavigationRouteTransactionOptions

/**
 * Carries a notification-triggered entry, with the params and notification type that produced it,
 * to flow collectors.
 */
class PendingNavigation(val entry: HomeNavigationController.NavEntry, navigationOptions: NavigationRouteTransactionOptions, val params: Map<Any, Any>?, val type: NotificationType)
