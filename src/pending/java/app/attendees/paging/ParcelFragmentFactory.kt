/*
 * Each invoke builds a NotepadFragment from the stored notification parcel, for use as a fragment
 * factory.
 */
package app.attendees.paging

import androidx.fragment.app.Fragment
import app.callbacks.NotepadFragment
import app.navigation.NotificationParcel

internal class ParcelFragmentFactory(
    private val parcel: NotificationParcel,
) : (() -> Fragment) {
    override fun invoke(): Fragment {
        return NotepadFragment.newInstance(parcel)
    }
}
