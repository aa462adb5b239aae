package deeplink

import app.analytics.AnalyticsEvent2
import app.analytics.AnalyticsLogger
import app.analytics.AnalyticsParam
import app.ui.NavigationTarget
import yv.DeepLinkRequest

/**
 * Sends an "acceptreject" link to the accept/reject screen, tagging analytics by the "route"
 * segment value.
 */
class AcceptDeepLinkRule : DeepLinkRule {
    override fun resolve(request: DeepLinkRequest, params: LinkedHashMap<String, String?>): NavigationTarget {
        // segments hold name/value pairs; take the value that follows "route"
        val route = request.segments?.let { segments ->
            (0 until segments.size step 2).firstNotNullOfOrNull { i ->
                if (segments[i] == "route") segments[i + 1] else null
            }
        }
        // Only the exact "acceptCalvelor" route logs that type; any other route, or no segments,
        // is logged as "acceptMeeting".
        if (route == "acceptCalvelor") {
            AnalyticsLogger.logAction(
                AnalyticsEvent2.DEEP_LINK_TAPPED.name, mutableMapOf(
                    AnalyticsParam.DEEP_LINK_TYPE.displayName to "acceptCalvelor"
                )
            )
            // Both branches build the same target; a missing "id" becomes an empty string, while a
            // missing token stays null.
            return NavigationTarget.AcceptRejectTarget(params["token"], params["id"] ?: "")
        }
        AnalyticsLogger.logAction(
            AnalyticsEvent2.DEEP_LINK_TAPPED.name, mutableMapOf(
                AnalyticsParam.DEEP_LINK_TYPE.displayName to "acceptMeeting"
            )
        )
        return NavigationTarget.AcceptRejectTarget(params["token"], params["id"] ?: "")
    }


    override fun matches(request: DeepLinkRequest, params: LinkedHashMap<String, String?>): Boolean {
        // Substring match, so any path containing "acceptreject" anywhere qualifies.
        return (request.path()?.contains("acceptreject") == true)
    }

    override fun isFallback(): Boolean {
        return false
    }
}
