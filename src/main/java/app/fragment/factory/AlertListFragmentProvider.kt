/*
 * Zero-argument fragment factory; each call returns a new EditProfileHostFragment built from the
 * captured strings.
 */
package app.fragment.factory

import androidx.fragment.app.Fragment
import app.profile.edit.EditProfileHostFragment
import app.profile.edit.ProgramRef
import app.profile.view.ScreenChildrenParcel
import kotlin.jvm.internal.Lambda

internal class AlertListFragmentProvider(
        private val programId: String,
        private val eventId: String,
        private val screenTitle: String
) : Lambda<Fragment>(0), () -> Fragment {
    override fun invoke(): Fragment {
        // Parcel: programId, then one organization reference of eventId, 0 and screenTitle.
        return EditProfileHostFragment.newInstance(ScreenChildrenParcel(programId, listOf(ProgramRef.ProgramOrganizationRef(
                eventId, 0, screenTitle))))
    }
}
