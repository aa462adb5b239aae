/*
 * Builds an EditProfileHostFragment whose ScreenChildrenParcel holds the title and two children
 * sharing the same category and query.
 */
package app.fragment.factory

import androidx.fragment.app.Fragment
import app.profile.edit.EditProfileHostFragment
import app.profile.edit.ProgramRef
import app.profile.view.ScreenChildrenParcel

// Fragment factory
class ExhibitorFilterPage(
    private val title: String,
    private val category: String,
    private val query: String,
) : () -> Fragment {
    override fun invoke(): Fragment {
        // The first child, a NorleVikStub, gets 0 and the NorleVikRef gets 1; ExhibitorSearchPage
        // builds the same pair but with NorleVikAltRef first.
        return EditProfileHostFragment.newInstance(
            ScreenChildrenParcel(
                title,
                listOf(
                    ProgramRef.NorleVikStub(category, 0, query),
                    ProgramRef.NorleVikRef(category, 1, query)
                )
            )
        )
    }
}
