/*
 * Returns a SpeakerListFragment given a SpeakerListParcel built from the event id and title,
 * stored under the parcel's class name.
 */
package app.fragment.factory

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import app.agenda.SpeakerListParcel
import speakers2.SpeakerListFragment

// Fragment factory
class EventDetailScreen(
    private val eventId: String,
    private val eventTitle: String,
) : () -> Fragment {
    override fun invoke(): Fragment {
        return SpeakerListFragment().apply {
            arguments = bundleOf(SpeakerListParcel::class.java.name to SpeakerListParcel(eventId, eventTitle))
        }
    }
}
