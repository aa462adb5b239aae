/*
 * Produces a NotepadFragment with the NotificationParcel stored in its arguments under the parcel
 * class name.
 */
package app.fragment.factory

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import app.callbacks.NotepadFragment
import app.navigation.NotificationParcel

// Fragment factory
class BadgeScreen(
    private val parcel: NotificationParcel,
) : () -> Fragment {
    override fun invoke(): Fragment {
        return NotepadFragment().apply {
            // The qualified this@BadgeScreen makes plain that the parcel is the factory's field,
            // since inside apply the receiver is the new fragment.
            arguments = bundleOf(NotificationParcel::class.java.name to this@BadgeScreen.parcel)
        }
    }
}
