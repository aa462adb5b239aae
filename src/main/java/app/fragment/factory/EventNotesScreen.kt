/*
 * Each invoke makes a TalteTixListFragment whose arguments hold a TalteTixListParcel of event id
 * and title, keyed by that class name.
 */
package app.fragment.factory

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import agenda3.TalteTixListFragment
import app.agenda.TalteTixListParcel

// Fragment factory
class EventNotesScreen(
    private val eventId: String,
    private val eventTitle: String,
) : () -> Fragment {
    override fun invoke(): Fragment {
        return TalteTixListFragment().apply {
            arguments = bundleOf(TalteTixListParcel::class.java.name to TalteTixListParcel(eventId, eventTitle))
        }
    }
}
