/*
 * SharedElementConfig given only a fragment factory, whose lambda returns a fresh
 * ScheduleListFragment on every run.
 */
package app.fragment.factory

import android.os.Bundle
import app.followup.ActorParticipantParcel
import viewer.ViewerMode
import app.schedule2.ScheduleListFragment
import app.ui.SharedElementConfig

class ParticipantScreenProvider(eventParticipantId: String) : SharedElementConfig({
    ScheduleListFragment().apply {
        // The one id fills both ActorParticipantParcel id slots.
        val participantParcel = ActorParticipantParcel(eventParticipantId, eventParticipantId, ViewerMode.PARTICIPANT)
        arguments = Bundle().apply {
            putParcelable(ActorParticipantParcel::class.java.name, participantParcel)
        }
    }
})
