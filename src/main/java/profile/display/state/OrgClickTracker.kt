/*
 * Callback that ignores its Unit argument and works in the reverse order of the LinkedIn trackers:
 * it logs a LINK action for the organisation url first, then opens that url with the fragment's
 * context and child fragment manager.
 */
package profile.display.state

import app.analytics.ActionType
import app.analytics.AnalyticsLogger
import app.analytics.AnalyticsParam
import app.analytics.AnalyticsEventType
import app.ui.listeners.openUrl
import app.profile.display.DisplayProfileParticipantViewData

/** Tracks the organisation link click, then opens the link. */
class OrgClickTracker(
    private val viewData: DisplayProfileParticipantViewData,
    private val fragment: ParticipantDetailFragment,
) : Function1<Unit, Unit> {

    override operator fun invoke(it: Unit) {

        // A null orgUrl is logged as an empty value, while openUrl below receives the nullable
        // orgUrl unchanged.
        val analyticProps = mapOf(
            AnalyticsParam.KEY1.displayName to AnalyticsParam.LINK_TYPE.displayName,
            AnalyticsParam.VALUE1.displayName to "org",
            AnalyticsParam.ACTION.displayName to ActionType.VIEWED.getDisplayName(),
            AnalyticsParam.SCREEN_NAME.displayName to "Profile",
            AnalyticsParam.ADDITIONAL_VALUE.displayName to viewData.orgUrl.orEmpty()
        )
        AnalyticsLogger.logAction(AnalyticsEventType.LINK.name, analyticProps)

        // Because logging runs first, a detached fragment still records the event before
        // requireContext throws.
        openUrl(
            fragment.requireContext(),
            fragment.childFragmentManager,
            viewData.orgUrl,
        )
    }
}
