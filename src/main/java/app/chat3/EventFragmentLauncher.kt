/*
 * Creates a new AddParticipantFragment each time it is invoked, passing the event id, event
 * participant id and invited flag as AddParticipantArgs stored under that class's name in the
 * arguments bundle.
 */
package app.chat3

import android.os.Bundle
import androidx.fragment.app.Fragment
import app.chat.addparticipant.AddParticipantFragment
import app.chat.addparticipant.AddParticipantFragment.AddParticipantArgs

class EventFragmentLauncher(private val eventId: String,
                            private val eventParticipantId: String,
                            private val invited : Boolean) : () -> Fragment {

    override fun invoke(): Fragment {
        val fragment: Fragment = AddParticipantFragment()
        val bundle = Bundle()
        val args = AddParticipantArgs(
            eventId,
            eventParticipantId,
            invited
        )
        // The reader must use this same key.
        bundle.putParcelable(AddParticipantArgs::class.java.name, args)
        fragment.arguments = bundle
        return fragment
    }
}
