/*
 * Makes a ScheduleListFragment with an ActorParticipantParcel of the organization id and
 * participant id in ORG_ADMIN_IN_TRADE_PROGRAM viewer mode.
 */
package app.fragment.factory

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import app.followup.ActorParticipantParcel
import app.schedule2.ScheduleListFragment
import viewer.ViewerMode

// Fragment factory
class OrgAdminRolePage(
    private val programOrganizationId: String,
    private val eventParticipantId: String,
) : () -> Fragment {
    override fun invoke(): Fragment {
        return ScheduleListFragment().apply {
            // The viewer mode is fixed here, so callers cannot choose another mode through this
            // factory.
            arguments = bundleOf(ActorParticipantParcel::class.java.name to ActorParticipantParcel(programOrganizationId, eventParticipantId, ViewerMode.ORG_ADMIN_IN_TRADE_PROGRAM))
        }
    }
}
