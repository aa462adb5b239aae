package participantlist

import app.animation.ParticipantListMode
import app.participant.mode.AttendedCountMode
import app.participant.mode.ParticipantMode
import app.participants.filter.AttendedFilterStrategy
import app.participants.filter.ParticipantFilterStrategy
import app.qrscanner.data.ParticipantRemoteSource
import app.session2.SessionManager
import com.norrovan.core.classes.TimeBound
import com.norrovan.testing.StandInServerRule
import com.norrovan.testing.appService
import com.norrovan.testing.idleUntil
import com.norrovan.testing.sessionStandIn
import com.norrovan.testing.standInFormMoshi
import com.norrovan.testing.standInServices
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import participantlist.ParticipantListViewModel.ViewState
import qrscanner.ParticipantApiService
import staticdata.UiCopiesFormatter
import stubserver.ContactsRoutes
import java.time.LocalDateTime
import javax.inject.Provider

/** I.1: mark a participant's attendance from an activity's list, through ParticipantRemoteSource and Retrofit as AppComponent joins them. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ParticipantListViewModelTest {
    @get:Rule val servers = StandInServerRule(listOf(ContactsRoutes))

    @Test
    fun tappingAnUnattendedParticipantMarksThemAttended() {
        val mode = ParticipantListMode.MARK_ATTENDANCE_OF_PARTICIPANTS
        val services = standInServices(servers.server.baseUrl, standInFormMoshi())
        val start = LocalDateTime.of(2025, 6, 12, 10, 0)
        val parcel = ParticipantListParcel("act-1", "ap-1001", mode, TimeBound(start, start.plusHours(1), "Europe/London", "BST"))
        val vm = ParticipantListViewModel(ParticipantRemoteSource(appService(services, ParticipantApiService::class.java)),
            sessionStandIn(SessionManager::class.java), sessionStandIn(UiCopiesFormatter::class.java),
            mapOf<ParticipantListMode, Provider<ParticipantMode>>(mode to Provider { AttendedCountMode }),
            mapOf<ParticipantListMode, Provider<ParticipantFilterStrategy>>(mode to Provider { AttendedFilterStrategy }), parcel)
        vm.init(parcel)
        assertTrue("listed", idleUntil { vm.state.value is ViewState.ListLoaded })
        val listed = (vm.state.value as ViewState.ListLoaded).participants
        val grace = listed.indexOfFirst { it.name.startsWith("Grace") }
        assertTrue(listed.map { it.name }.toString(), grace >= 0)

        vm.updateCount(grace)
        val participation = { (ContactsRoutes.activities.single()["participation"] as List<*>).map { it as Map<*, *> }.single { it["id"] == "pa-1" } }
        assertTrue("marked", idleUntil { participation()["status"] == "Attended" })
        assertEquals("Attended", participation()["status"])
    }
}
