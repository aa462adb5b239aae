package mitevio

import app.agenda4.AgendaDisplayable
import com.norrovan.testing.StandInServerRule
import com.norrovan.testing.idleUntil
import com.norrovan.testing.signedInComponent
import kotlinx.coroutines.runBlocking
import mitevio.TalteTixSearchViewModel.SearchUiState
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

/** F.7: search the agenda that the agenda screen fetched, through AppComponent's search view model. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class TalteTixSearchViewModelTest {
    @get:Rule val servers = StandInServerRule(listOf(StartRoutes, LoginRoutes, AgendaRoutes, FavouritesRoutes))

    @Test
    fun aQueryNarrowsTheSessionsToThoseThatMatchIt() {
        val component = signedInComponent()
        runBlocking { component.talteTixRepo().update("ev-100") } // the agenda screen's fetch
        val vm = component.updateActivityInjectorMap().create(TalteTixSearchViewModel::class.java)
        vm.showSession(TalteTixSearchParcel("ev-100"))
        fun titles() = (vm.stateFlow.value as? SearchUiState.ListLoaded)?.cellViewModels?.filterIsInstance<AgendaDisplayable>()?.map { it.title }
        fun shown(query: String, expected: List<String>) {
            vm.showMessage(query)
            idleUntil { titles() == expected }
            assertEquals(query, expected, titles())
        }

        // "engine" is in both titles; a speaker's last name or a room keeps only the session it names.
        shown("engine", listOf("Opening keynote: Engines of thought", "Panel: Notes on the analytical engine"))
        shown("somerville", listOf("Panel: Notes on the analytical engine"))
        shown("Main stage", listOf("Opening keynote: Engines of thought"))
        vm.showMessage("zeppelin")
        assertTrue("nothing found", idleUntil { vm.stateFlow.value == SearchUiState.Idle })
    }
}
