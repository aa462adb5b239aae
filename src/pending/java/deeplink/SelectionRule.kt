package deeplink

import app.analytics.AnalyticsEvent2
import app.analytics.AnalyticsLogger
import app.analytics.AnalyticsParam
import app.ui.NavigationTarget
import yv.DeepLinkRequest

/**
 * Handles paths containing "selection"; since the first match wins, order in the set decides
 * overlaps with other rules.
 */
class SelectionRule : DeepLinkRule {
    override fun resolve(request: DeepLinkRequest, params: LinkedHashMap<String, String?>): NavigationTarget {
        AnalyticsLogger.logAction(
            AnalyticsEvent2.DEEP_LINK_TAPPED.name, mutableMapOf(
                AnalyticsParam.DEEP_LINK_TYPE.displayName to "selection"
            )
        )
        // A missing "id" becomes "" and a missing token stays null.
        return NavigationTarget.SelectionTarget(
            token = params["token"], id = params["id"] ?: ""
        )
    }

    override fun matches(request: DeepLinkRequest, params: LinkedHashMap<String, String?>): Boolean {
        return request.path()?.contains("selection") == true
    }

    override fun isFallback(): Boolean {
        return false
    }
}
