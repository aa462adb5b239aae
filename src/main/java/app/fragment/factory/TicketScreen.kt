/*
 * Returns a NotificationDetailsFragment given the SectionParcel through its arguments bundle,
 * keyed by the SectionParcel class name.
 */
package app.fragment.factory

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import app.navigation.SectionParcel
import notificationdetails.ui.NotificationDetailsFragment

// Fragment factory
class TicketScreen(
    private val parcel: SectionParcel,
) : () -> Fragment {
    override fun invoke(): Fragment {
        return NotificationDetailsFragment().apply {
            arguments = bundleOf(SectionParcel::class.java.name to parcel)
        }
    }
}
