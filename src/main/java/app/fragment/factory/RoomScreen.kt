/*
 * Creates an AttendeeListFragment with an EventScreenArgs built from the event id and room id,
 * keyed by that class name.
 */
package app.fragment.factory

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import app.attendees.paging.EventScreenArgs
import app.attendees.ui.AttendeeListFragment

// Fragment factory
class RoomScreen(
    private val eventId: String,
    private val roomId: String,
) : () -> Fragment {
    override fun invoke(): Fragment {
        return AttendeeListFragment().apply {
            arguments = bundleOf(EventScreenArgs::class.java.name to EventScreenArgs(eventId, roomId))
        }
    }
}
