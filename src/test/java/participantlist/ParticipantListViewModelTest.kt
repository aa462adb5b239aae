package participantlist

import app.animation.ParticipantListMode
import com.norrovan.core.classes.TimeBound
import com.norrovan.testing.StandInServerRule
import com.norrovan.testing.idleUntil
import com.norrovan.testing.signedInComponent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import participantlist.ParticipantListViewModel.ViewState
import stubserver.ContactsRoutes
import stubserver.LoginRoutes
import stubserver.StartRoutes
import java.time.LocalDateTime

/** I.1: mark a participant's attendance from an activity's list, through the App's own ParticipantListViewModel factory. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ParticipantListViewModelTest {
    @get:Rule val servers = StandInServerRule(listOf(StartRoutes, LoginRoutes, ContactsRoutes))

    @Test
    fun tappingAnUnattendedParticipantMarksThemAttended() {
        val start = LocalDateTime.of(2025, 6, 12, 10, 0)
        val parcel = ParticipantListParcel("act-1", "ap-1001", ParticipantListMode.MARK_ATTENDANCE_OF_PARTICIPANTS,
            TimeBound(start, start.plusHours(1), "Europe/London", "BST"))
        val vm = (signedInComponent().nortaViaFactoryProvider.get() as ParticipantListViewModel.Factory).create(parcel)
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
