/*
 * Creates a FeedbackHostFragment with the event participant id wrapped in a
 * FeedbackParticipantRef, stored under that class name's key.
 */
package app.fragment.factory

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.norrovan.feedback.ui.host.FeedbackHostFragment
import feedback.FeedbackParticipantRef

// Fragment factory
class FeedbackScreen(
    private val eventParticipantId: String,
) : () -> Fragment {
    override fun invoke(): Fragment {
        return FeedbackHostFragment().apply {
            arguments = bundleOf(FeedbackParticipantRef::class.java.name to FeedbackParticipantRef(eventParticipantId))
        }
    }
}
