/*
 * Reacts to navigation routes for LogoutNoUiActivity. A PrimaryRoute logs out through the
 * activity's ScreenRouter, suppresses the transition animation and finishes the activity; other
 * routes are ignored.
 */
package com.norrovan.login

import app.ui.Route
import app.ui.PrimaryRoute
import kotlinx.coroutines.flow.FlowCollector

class ActivityNavigationCollector(
    private val activity: LogoutNoUiActivity
) : FlowCollector<Route> {
    override suspend fun emit(value: Route) {
        when(value) {
            is PrimaryRoute -> {
                activity.activityNavigationHandler.logout(activity)
                activity.overridePendingTransition(0, 0)
                activity.finish()
            }
            else -> {

            }
        }

    }
}
