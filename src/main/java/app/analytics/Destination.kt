/*
 * Defines the closed set of screens that can be reported as analytics events. Each screen's title
 * serves as its event name. The objects hold no state and implement Parcelable through @Parcelize,
 * so they can travel in Bundles.
 */
package app.analytics

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * getEventName returns the title, so changing a title changes the logged event name.
 */
sealed class Destination(val title: String) : AnalyticsEvent, Parcelable {
    override fun getEventName() = title

    @Parcelize
    data object DashboardDestination : Destination("Dashboard")
    @Parcelize
    data object MoreDestination : Destination("More")

    @Parcelize
    data object TextEditorDestination: Destination("Text Editor")
    @Parcelize
    data object DisplayNoteDestination: Destination("Display Note")

    @Parcelize
    data object TimezonePickerDestination: Destination("Timezone Picker")

    @Parcelize
    data object ManageSelectionDestination: Destination("Manage Selection")
    @Parcelize
    data object SelectionFilterDestination: Destination("Selection Filter")
    @Parcelize
    data object ShareSelectionDestination: Destination("Share Selection")

    @Parcelize
    data object ProfileDestination : Destination("Profile")
    @Parcelize
    data object ManageColleaguesDestination : Destination("Manage Colleagues")

    @Parcelize
    data object MyAvailabilityDestination: Destination("My Availability")

    @Parcelize
    data object ReimbursementDestination: Destination("Reimbursement")

    @Parcelize
    data object CalvelorDetailDestination: Destination("Calvelor Detail")
}
