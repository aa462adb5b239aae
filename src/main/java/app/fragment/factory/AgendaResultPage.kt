/*
 * Wraps the title and program references in a ScreenChildrenParcel and builds an
 * EditProfileHostFragment from it through newInstance.
 */
package app.fragment.factory

import androidx.fragment.app.Fragment
import app.profile.edit.EditProfileHostFragment
import app.profile.edit.ProgramRef
import app.profile.view.ScreenChildrenParcel

// Fragment factory
class AgendaResultPage(
    private val title: String,
    private val items: ArrayList<ProgramRef>,
) : () -> Fragment {
    override fun invoke(): Fragment {
        // A new parcel is made on every invoke from the stored title and items.
        val data = ScreenChildrenParcel(title, items)
        return EditProfileHostFragment.newInstance(data)
    }
}
