package app.ui

import app.analytics.AnalyticsLogger
import app.analytics.AnalyticsParam
import app.analytics.ScreenAnalytics
import kotlinx.coroutines.delay

// Helper function for a delayed screen view analytics triggering
suspend fun ScreenViewAnalyticsJob(screenInfo: ScreenAnalytics) {
    // Waits 200 ms before logging; cancelling the coroutine's scope during the wait drops the
    // event.
    delay((SCREEN_EVENT_DELAY))
    // Copied so the screen name can be added without changing screenInfo.params; a caller param
    // with the same key is overwritten.
    val analyticsParams: MutableMap<String, String> = screenInfo.getParams().toMutableMap()
    // Add the screen name (destination) as the default screen_view param
    analyticsParams[AnalyticsParam.SCREEN_NAME.displayName] = screenInfo.getDestination().title
    // Log the basic screen view event
    AnalyticsLogger.logAction(AnalyticsParam.SCREEN_VIEW.displayName, analyticsParams)
}

private const val SCREEN_EVENT_DELAY = 200L
