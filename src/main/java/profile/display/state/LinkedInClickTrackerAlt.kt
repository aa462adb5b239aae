/*
 * Callback that ignores its Unit argument: it hands the stored url to openUrl using the fragment's
 * context and child fragment manager, then records a LINK analytics action for the Profile screen.
 */
package profile.display.state

import app.analytics.ActionType
import app.analytics.AnalyticsLogger
import app.analytics.AnalyticsParam
import app.analytics.AnalyticsEventType
import app.ui.listeners.openUrl

/**Opens the LinkedIn link and tracks the click.*/
class LinkedInClickTrackerAlt(
private val fragment: ParticipantDetailFragment,
private val url: String,
) : Function1<Unit, Unit> {

    override operator fun invoke(it: Unit) {
        // requireContext throws when the fragment is detached, so neither the link opens nor the
        // event is logged in that case.
        val context = this.fragment.requireContext()
        val fragmentManager = this.fragment.childFragmentManager
        openUrl(
            context, fragmentManager, url
        )

        // Keys pair the link type with a fixed value, and the url travels as the additional value.
        val analyticProps = mapOf(
            AnalyticsParam.KEY1.displayName to AnalyticsParam.LINK_TYPE.displayName,
            AnalyticsParam.VALUE1.displayName to "linkendin",
            AnalyticsParam.ACTION.displayName to ActionType.VIEWED.getDisplayName(),
            AnalyticsParam.SCREEN_NAME.displayName to "Profile",
            AnalyticsParam.ADDITIONAL_VALUE.displayName to url
        )
            AnalyticsLogger.logAction(AnalyticsEventType.LINK.name, analyticProps)
    }
}
