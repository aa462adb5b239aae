/*
 * Acts as a fragment factory: every invoke builds a new SelectionRecipientListFragment from the
 * four stored ids, with true as the last argument.
 */
package app.event

import androidx.fragment.app.Fragment
import com.norrovan.selections.ui.SelectionRecipientListFragment

class RecipientListFragmentProvider(
    val programId: String,
    val actorId: String,
    val eventId: String,
    val eventParticipantId: String
) : () -> Fragment {
    override fun invoke(): Fragment {
        return SelectionRecipientListFragment.newInstance(programId, actorId, eventId, eventParticipantId, true)
    }
}
