/*
 * Sends any URL whose encoded path contains "profile" to a ProfileTarget after logging a
 * completeProfile deep-link event; a missing id becomes an empty string.
 */
package deeplink

import app.analytics.AnalyticsEventType
import app.analytics.AnalyticsLogger
import app.analytics.AnalyticsParam
import app.ui.NavigationTarget
import okhttp3.HttpUrl

class ProfileCompletionRule : DeepLinkRule {
    override fun resolve(
        request: HttpUrl,
        params: LinkedHashMap<String, String?>
    ): NavigationTarget {
        AnalyticsLogger.logAction(
            AnalyticsEventType.DEEP_LINK_TAPPED.name, mutableMapOf(
                AnalyticsParam.DEEP_LINK_TYPE.displayName to "completeProfile"
            )
        )
        // The token stays nullable, while the id is always non-null.
        return NavigationTarget.ProfileTarget(
            params["token"], params["id"] ?: ""
        )
    }

    override fun matches(request: HttpUrl, params: LinkedHashMap<String, String?>): Boolean {
        // Case-sensitive substring test: "/user/profile/edit" matches, but "/Profile" does not.
        return request.encodedPath.contains("profile")
    }

    override fun isFallback(): Boolean {
        return false
    }
}
