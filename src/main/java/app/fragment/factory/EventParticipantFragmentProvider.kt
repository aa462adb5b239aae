/*
 * Zero-argument fragment factory: each call creates a new ScheduleListFragment and puts in its
 * arguments an ActorParticipantParcel for the captured organization and participant ids.
 */
package app.fragment.factory

import android.os.Bundle
import androidx.fragment.app.Fragment
import app.followup.ActorParticipantParcel
import viewer.ViewerMode
import app.schedule2.ScheduleListFragment
import kotlin.jvm.internal.Lambda

class EventParticipantFragmentProvider(
        private val organizationId: String,
        private val participantId: String
) : Lambda<Fragment>(0), () -> Fragment {

    override fun invoke(): Fragment {
        return ScheduleListFragment().apply {
            val participantParcel = ActorParticipantParcel(
                    organizationId, participantId, ViewerMode.ORG_ADMIN_IN_CONNECTIONS_PROGRAM)
            arguments = Bundle().apply {
                // Keyed by the parcel class's fully qualified name; reading it back needs that
                // same key.
                putParcelable(ActorParticipantParcel::class.java.name, participantParcel)
            }
        }
    }
}
