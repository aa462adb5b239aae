package dashboard

import app.event.model.LayoutType
import app.hooks.HookHolder
import app.ui.LocaleDateFormatter
import com.norrovan.testing.AppJoins
import com.norrovan.testing.StandInServerRule
import com.norrovan.testing.idleUntil
import dashboard.ProgramTimelineViewModel.ViewState
import dashboard2.DashboardRepo
import dashboard2.LazyServiceProvider
import dashboard2.TimelineAction
import dashboard2.TimelineActionCellViewModel.TimelineActionDataCellViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubserver.AgendaRoutes
import stubserver.LoginRoutes

/** F.2: a program's timeline, through DashboardRepo as AppComponent joins it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ProgramTimelineViewModelTest {
    @get:Rule val servers = StandInServerRule(listOf(LoginRoutes, AgendaRoutes))

    @Test
    fun theTimelineShowsTheProgramsStepsInOrderAndOpensOne() {
        val app = AppJoins(servers.server.baseUrl).signIn()
        val vm = ProgramTimelineViewModel(DashboardRepo(app.session, LazyServiceProvider(app.services)), app.session,
            LocaleDateFormatter(app.session))
        vm.start(ProgramArguments(programName = "Investor Meetings", index = 0, subtitle = null, eventParticipantId = "ep-100",
            programId = "prog-1", participationLocationType = LayoutType.TABLE))
        assertTrue("loaded", idleUntil { vm.uiState.value is ViewState.DataLoaded })
        val cells = (vm.uiState.value as ViewState.DataLoaded).cellViewModels
        // One role has steps, so the list has no section headers.
        assertEquals(listOf(TimelineAction.COMPLETE_PROFILE, TimelineAction.ACCEPT_MEETINGS, TimelineAction.SHARE_RECEIPTS),
            cells.map { (it as TimelineActionDataCellViewModel).actionName.value })
        assertTrue(cells.all { (it as TimelineActionDataCellViewModel).entityId == "pp-1001" })

        var opened: Pair<TimelineAction, String>? = null
        HookHolder.listener = { action, id -> opened = action to id }
        vm.onCellClicked(1)
        assertEquals(TimelineAction.ACCEPT_MEETINGS to "pp-1001", opened)
    }
}
