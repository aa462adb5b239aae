/*
 * Builds an EmailDialogFragment and places the EmailDialogParcel in its arguments under the parcel
 * class's name.
 */
package app.fragment.factory

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import app.ui.EmailDialogFragment
import app.navigation.EmailDialogParcel

// Fragment factory
class ScheduleScreen(
    private val parcel: EmailDialogParcel,
) : () -> Fragment {
    override fun invoke(): Fragment {
        return EmailDialogFragment().apply {
            arguments = bundleOf(EmailDialogParcel::class.java.name to parcel)
        }
    }
}
