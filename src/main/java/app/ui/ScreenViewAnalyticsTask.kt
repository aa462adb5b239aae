/*
 * Logs a screen-view analytics event after a short delay. It adds the destination title to the
 * screen's own parameters.
 */
package app.ui

import app.analytics.AnalyticsLogger
import app.analytics.AnalyticsParam
import app.analytics.ScreenAnalytics
import kotlinx.coroutines.delay

class ScreenViewAnalyticsTask(private val screen: ScreenAnalytics) {
    suspend fun run() {
        // The coroutine suspends for 200 ms before reading any parameters.
        delay(200)
        // A mutable copy is made so the screen name can be added without changing the map that
        // getParams returned.
        val params = screen.getParams().toMutableMap()
        // This overwrites any SCREEN_NAME value that the screen already supplied.
        params[AnalyticsParam.SCREEN_NAME.key] = screen.getDestination().title
        AnalyticsLogger.logAction(AnalyticsParam.SCREEN_VIEW.key, params)
    }
}
