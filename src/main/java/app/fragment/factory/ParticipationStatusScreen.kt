/*
 * Opens ActivityAcceptRejectFragment with an ActivityParticipation of id and status, and can be
 * built from raw values or from an existing ActivityParticipation.
 */
package app.fragment.factory

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import app.acceptreject.ActivityAcceptRejectFragment
import app.acceptreject.ActivityParticipation
import participation.ParticipationStatus

// Fragment factory
class ParticipationStatusScreen(
    private val participationId: String,
    private val status: ParticipationStatus,
) : () -> Fragment {
    /**
     * Unpacks the given args; invoke then builds a new ActivityParticipation from the two fields
     * instead of reusing the one passed in.
     */
    constructor(args: ActivityParticipation) : this(args.participationId, args.status)

    override fun invoke(): Fragment {
        return ActivityAcceptRejectFragment().apply {
            arguments = bundleOf(ActivityParticipation::class.java.name to ActivityParticipation(participationId, status))
        }
    }
}
