/*
 * Zero-argument fragment factory: each call wraps organizationId, participantName and isAdmin in a
 * new ChatEventArgs and attaches it to a new AttendeesChatListFragment's arguments.
 */
package app.fragment.factory

import android.os.Bundle
import androidx.fragment.app.Fragment
import app.chat.attendees.AttendeesChatListFragment
import app.chat3.ChatEventArgs
import kotlin.jvm.internal.Lambda

class SessionDetailFragmentProvider(
        private val organizationId: String,
        private val participantName: String,
        private val isAdmin: Boolean
) : Lambda<Fragment>(0), () -> Fragment {

    override fun invoke(): Fragment {
        val eventArgs = ChatEventArgs(organizationId, participantName, isAdmin)
        return AttendeesChatListFragment().apply {
            arguments = Bundle().apply {
                // Keyed by ChatEventArgs's fully qualified class name.
                putParcelable(ChatEventArgs::class.java.name, eventArgs)
            }
        }
    }
}
