package app.schedule

import app.followup.ScheduleCallbacks
import app.followup.ScheduleDetailsParcel
import com.norrovan.testing.StandInServerRule
import com.norrovan.testing.appWithDashboard
import com.norrovan.testing.idleUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubserver.AgendaRoutes
import stubserver.LoginRoutes
import stubserver.MeetingsRoutes
import stubserver.StartRoutes

/** E.7: a meeting's details and marking it a no-show, with the view model AppComponent makes, after the dashboard stored the event. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ScheduleDetailsViewModelTest {
    @get:Rule val servers = StandInServerRule(listOf(StartRoutes, LoginRoutes, AgendaRoutes, MeetingsRoutes))

    @Test
    fun aMeetingsDetailsLoadAndNoShowMarksMyParticipation() {
        val vm = appWithDashboard().updateActivityInjectorMap().create(ScheduleDetailsViewModel::class.java)
        var changed = 0
        vm.scheduleEvents.events.subscribe { changed++ }
        vm.init(ScheduleDetailsParcel.ParticipantScheduleDetailsParcel("ep-100", "ag-3", "prog-1", ScheduleCallbacks, "Investor Meetings", null))
        assertTrue("loaded", idleUntil { vm.stateFlow.value is ScheduleDetailsViewModel.ScreenState.DataLoaded })

        vm.onNoShowClicked()
        assertTrue("marked", idleUntil { changed == 1 && vm.stateFlow.value is ScheduleDetailsViewModel.ScreenState.DataLoaded })
        @Suppress("UNCHECKED_CAST")
        val mine = (MeetingsRoutes.agendas.single { it["id"] == "ag-3" }["participations"] as List<Map<String, Any?>>).single { it["id"] == "pa-5" }
        assertEquals(listOf(true, 3), listOf(mine["markedAsNoShow"], mine["uiVersion"]))
    }
}
