/*
 * Opens the chat history host: the six contact fields become a ChatParticipant, which is wrapped
 * as ChatTarget.ContactShareParcelHost and stored in the arguments.
 */
package app.fragment.factory

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import app.chat.history.ChatHistoryHostFragment
import app.chat.history.ChatTarget
import com.norrovan.chat.data.ChatParticipant

// Fragment factory
class ChatScreen(
    private val registrationParticipantId: String,
    private val eventId: String,
    private val firstName: String,
    private val lastName: String,
    private val company: String,
    private val email: String,
) : () -> Fragment {
    override fun invoke(): Fragment {
        return ChatHistoryHostFragment().apply {
            // The key is the ChatTarget base class name rather than the subtype's, so the reader
            // must use that key whatever case is stored.
            arguments = bundleOf(ChatTarget::class.java.name to ChatTarget.ContactShareParcelHost(ChatParticipant(registrationParticipantId, eventId, firstName, lastName, company, email)))
        }
    }
}
