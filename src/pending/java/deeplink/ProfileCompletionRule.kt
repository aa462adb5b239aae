package deeplink

import app.analytics.AnalyticsEvent2
import app.analytics.AnalyticsLogger
import app.analytics.AnalyticsParam
import app.ui.NavigationTarget
import yv.DeepLinkRequest

/**
 * Handles any link whose path contains "profile", logging the tap before building the target.
 */
class ProfileCompletionRule : DeepLinkRule {
    override fun resolve(
        request: DeepLinkRequest,
        params: LinkedHashMap<String, String?>
    ): NavigationTarget {
        // Logged on every resolve, so it counts resolutions rather than matches.
        AnalyticsLogger.logAction(
            AnalyticsEvent2.DEEP_LINK_TAPPED.name, mutableMapOf(
                AnalyticsParam.DEEP_LINK_TYPE.displayName to "completeProfile"
            )
        )
        // Missing "id" defaults to an empty string; token may be null.
        return NavigationTarget.ProfileTarget(
            params["token"], params["id"] ?: ""
        )
    }

    override fun matches(request: DeepLinkRequest, params: LinkedHashMap<String, String?>): Boolean {
        return request.path()?.contains("profile") == true
    }

    override fun isFallback(): Boolean {
        return false
    }
}
