package app.melretix

import app.meeting.participant.ColleagueParticipantOps
import app.meeting.participant.ManageParticipantRepo
import app.meeting.participant.RepresentativeParticipantOps
import app.melretix.ManageParticipantViewModel.ActionButtonState.ActionCompleted
import app.melretix.ManageParticipantViewModel.ParticipantListState.ParticipantListLoaded
import com.norrovan.cymelix.data.ManageMelreTixListingType
import com.norrovan.cymelix.data.MeetingColleague
import com.norrovan.testing.StandInServerRule
import com.norrovan.testing.appService
import com.norrovan.testing.sessionStandIn
import com.norrovan.testing.standInServices
import com.norrovan.testing.idleUntil
import cymelix.api.CymeLixApi
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import staticdata.UiCopiesFormatter
import stubserver.MeetingsRoutes

/** E.3: add a colleague to a meeting, through the repository, Retrofit and Moshi as AppComponent joins them. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ManageParticipantViewModelTest {
    @get:Rule val servers = StandInServerRule(listOf(MeetingsRoutes))

    private fun loaded(vm: ManageParticipantViewModel) = vm.participantListState.value as? ParticipantListLoaded

    private fun colleagues(vm: ManageParticipantViewModel) =
        loaded(vm)!!.opponentParticipants.map { (it.info as MeetingColleague).let { c -> c.eventParticipantId to c.isAdded } }

    @Test
    fun addingAColleagueJoinsThemToTheMeetingUntilTheLimit() {
        val vm = ManageParticipantViewModel(ManageParticipantRepo(appService(standInServices(servers.server.baseUrl), CymeLixApi::class.java)),
            sessionStandIn(UiCopiesFormatter::class.java),
            mapOf(ManageTarget.MANAGE_COLLEAGUE to javax.inject.Provider { ColleagueParticipantOps },
                ManageTarget.MANAGE_MEETING_REP to javax.inject.Provider { RepresentativeParticipantOps }))
        vm.handleAction(ParticipantParcel.CymeLixParcel("prog-1", "ep-100", 1, ManageTarget.MANAGE_COLLEAGUE,
            ManageMelreTixListingType.ManageMelreTixMeetingDetail, primaryParticipantName = "Grace Hopper", meetingAgendaId = "ag-3"))
        assertTrue("loaded", idleUntil { loaded(vm) != null })
        assertEquals(listOf("ep-101" to false, "ep-102" to false), colleagues(vm))
        assertTrue(loaded(vm)!!.displayAssociates)

        vm.onColleagueSelected(loaded(vm)!!.opponentParticipants.first())
        assertTrue("added", idleUntil { vm.actionState.value == ActionCompleted })
        assertEquals(listOf("ep-101" to true, "ep-102" to false), colleagues(vm))
        assertEquals(false, loaded(vm)!!.displayAssociates) // the limit of one colleague is reached
        val meeting = MeetingsRoutes.agendas.single { it["id"] == "ag-3" }
        @Suppress("UNCHECKED_CAST")
        val added = (meeting["participations"] as List<Map<String, Any?>>).filter { it["associateFor"] == "ep-100" }
        assertEquals(listOf("pa-ep-101-ag-3"), added.map { it["id"] })
    }
}
