/*
 * Turns an accept/reject deep link into an AcceptRejectTarget and logs a deep-link-tapped
 * analytics event first. It claims any URL whose encoded path contains "acceptreject", so
 * "/x/acceptreject/y" matches. The route query parameter only picks the logged label. The token
 * and id come from the params map, and a missing id becomes an empty string.
 */
package deeplink

import app.analytics.AnalyticsEventType
import app.analytics.AnalyticsLogger
import app.analytics.AnalyticsParam
import app.ui.NavigationTarget
import okhttp3.HttpUrl

class AcceptDeepLinkRule : DeepLinkRule {
    override fun resolve(request: HttpUrl, params: LinkedHashMap<String, String?>): NavigationTarget {
        // the first value of the "route" query parameter
        val route = request.queryParameter("route")
        // Only the exact "acceptCalvelor" route logs that type; any other route, or no segments,
        // is logged as "acceptMeeting".
        if (route == "acceptCalvelor") {
            AnalyticsLogger.logAction(
                AnalyticsEventType.DEEP_LINK_TAPPED.name, mutableMapOf(
                    AnalyticsParam.DEEP_LINK_TYPE.displayName to "acceptCalvelor"
                )
            )
            // Both branches build the same target; only the analytics label differs.
            return NavigationTarget.AcceptRejectTarget(params["token"], params["id"] ?: "")
        }
        AnalyticsLogger.logAction(
            AnalyticsEventType.DEEP_LINK_TAPPED.name, mutableMapOf(
                AnalyticsParam.DEEP_LINK_TYPE.displayName to "acceptMeeting"
            )
        )
        return NavigationTarget.AcceptRejectTarget(params["token"], params["id"] ?: "")
    }


    override fun matches(request: HttpUrl, params: LinkedHashMap<String, String?>): Boolean {
        return request.encodedPath.contains("acceptreject")
    }

    override fun isFallback(): Boolean {
        return false
    }
}
