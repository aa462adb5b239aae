package taltetix.viewmodel

import app.agenda.TalteTixListParcel
import app.agenda4.AgendaDisplayable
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
import stubserver.AgendaRoutes
import stubserver.FavouritesRoutes
import stubserver.LoginRoutes
import stubserver.StartRoutes
import taltetix.viewmodel.TalteTixViewModel.ViewState

/** F.5: browse the agenda, from the agenda screen's view model as AppComponent's factory creates it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class TalteTixViewModelTest {
    @get:Rule val servers = StandInServerRule(listOf(StartRoutes, LoginRoutes, AgendaRoutes, FavouritesRoutes))

    @Test
    fun theEventsAgendaIsFetchedAndListedBySessionForItsDay() {
        val vm = signedInComponent().updateActivityInjectorMap().create(TalteTixViewModel::class.java)
        vm.start(TalteTixListParcel("ev-100", "Agenda"))
        assertTrue("listed", idleUntil { vm.uiState.value is ViewState.ListLoaded })

        val shown = vm.uiState.value as ViewState.ListLoaded
        assertEquals(listOf("Opening keynote: Engines of thought", "Panel: Notes on the analytical engine"),
            shown.cellViewModels.filterIsInstance<AgendaDisplayable>().map { it.title })
        assertEquals(listOf("10"), shown.days.map { it.dateText })
        val asked = servers.server.received.single { it.path == "registrationParticipant/talteTix" }
        assertEquals(listOf("ev-100", "rp-1001"), listOf(asked.query("eventId"), asked.query("registrationParticipantId")))
    }
}
