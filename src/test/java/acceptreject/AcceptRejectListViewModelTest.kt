package acceptreject

import acceptreject.AcceptRejectListViewModel.ListViewState
import app.agenda2.AcceptRejectListItem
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

/** E.1: answer meeting requests and accept all, with the view model AppComponent makes, after the dashboard stored the event. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class AcceptRejectListViewModelTest {
    @get:Rule val servers = StandInServerRule(listOf(StartRoutes, LoginRoutes, AgendaRoutes, MeetingsRoutes))

    private fun rows(vm: AcceptRejectListViewModel) = (vm.viewState.value as? ListViewState.Content)?.items

    private fun status(participationId: String) = MeetingsRoutes.agendas.flatMap {
        @Suppress("UNCHECKED_CAST") (it["participations"] as List<Map<String, Any?>>)
    }.single { it["id"] == participationId }["status"]

    @Test
    fun acceptingRejectingAndAcceptingAllAnswerTheRequestsOnTheServer() {
        val vm = appWithDashboard().updateActivityInjectorMap().create(AcceptRejectListViewModel::class.java)
        vm.load(AcceptRejectParcel.CymeLixListParcel(AcceptRejectMode.MANAGE_ACCEPT_REJECT, "prog-1", "ep-100"))
        assertTrue("listed", idleUntil { rows(vm) != null })
        fun agendaIds() = rows(vm)!!.map { (it as? app.agenda2.AcceptRejectCellData)?.agendaId }
        assertEquals(listOf(null, "ag-1", "ag-2", null, "ag-4"), agendaIds())
        assertEquals(AcceptRejectListViewModel.Counts(3, 4), (vm.viewState.value as ListViewState.Content).counts)

        vm.onAcceptClicked(1)
        assertTrue("accepted", idleUntil { agendaIds() == listOf(null, "ag-2", null, "ag-4") })
        assertEquals(listOf("Accepted", "CONFIRMED"), listOf(status("pa-1"), MeetingsRoutes.agendas.single { it["id"] == "ag-1" }["status"]))
        vm.onRejectClicked(1)
        assertTrue("rejected", idleUntil { agendaIds() == listOf(null, "ag-4") })
        assertEquals("Rejected", status("pa-3"))
        assertTrue(rows(vm)!![1] is AcceptRejectListItem.AcceptRejectListCalvelorCellViewModel)

        vm.onAcceptAllConfirmed()
        assertTrue("all accepted", idleUntil { vm.viewState.value is ListViewState.Completed })
        assertEquals("Accepted", status("pa-7"))
    }
}
