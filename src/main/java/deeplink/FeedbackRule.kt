/*
 * Sends any URL whose encoded path contains "feedback" to a SurveyTarget after logging a feedback
 * deep-link event.
 */
package deeplink

import app.analytics.AnalyticsEventType
import app.analytics.AnalyticsLogger
import app.analytics.AnalyticsParam
import app.ui.NavigationTarget
import okhttp3.HttpUrl

class FeedbackRule : DeepLinkRule {
    override fun resolve(
        request: HttpUrl, params: LinkedHashMap<String, String?>
    ): NavigationTarget {
        AnalyticsLogger.logAction(
            AnalyticsEventType.DEEP_LINK_TAPPED.name, mutableMapOf(
                AnalyticsParam.DEEP_LINK_TYPE.displayName to "feedback"
            )
        )
        return NavigationTarget.SurveyTarget(
            token = params["token"], id = params["id"] ?: ""
        )
    }

    override fun matches(request: HttpUrl, params: LinkedHashMap<String, String?>): Boolean {
        // This is a substring match, so "/feedbackform" also matches. A path that also holds
        // another rule's keyword goes to whichever rule the handler checks first.
        return request.encodedPath.contains("feedback")
    }

    override fun isFallback(): Boolean {
        return false
    }

}
