/*
 * Sends any URL whose encoded path contains "selection" to a SelectionTarget after logging a
 * selection deep-link event.
 */
package deeplink

import app.analytics.AnalyticsEventType
import app.analytics.AnalyticsLogger
import app.analytics.AnalyticsParam
import app.ui.NavigationTarget
import okhttp3.HttpUrl

class SelectionRule : DeepLinkRule {
    override fun resolve(request: HttpUrl, params: LinkedHashMap<String, String?>): NavigationTarget {
        AnalyticsLogger.logAction(
            AnalyticsEventType.DEEP_LINK_TAPPED.name, mutableMapOf(
                AnalyticsParam.DEEP_LINK_TYPE.displayName to "selection"
            )
        )
        // A missing token passes through as null, while a missing id becomes an empty string.
        return NavigationTarget.SelectionTarget(
            token = params["token"], id = params["id"] ?: ""
        )
    }

    override fun matches(request: HttpUrl, params: LinkedHashMap<String, String?>): Boolean {
        // Because this is a substring test, paths like "/preselection" also match.
        return request.encodedPath.contains("selection")
    }

    override fun isFallback(): Boolean {
        return false
    }
}
