package app.speakers.viewmodel

import app.agenda.SpeakerListParcel
import app.fragment.factory.ScreenRegistry
import app.speakers.viewmodel.SpeakerViewModel.UiState
import app.ui.SharedElementConfig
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
import sysanex.SpeakerDetailsFragment
import sysanex.SysaNexParcel
import sysanex.SysaNexViewModel

/** F.8: the event's speakers, then one speaker's details, through AppComponent's view models and the main screen route. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class SpeakerViewModelTest {
    @get:Rule val servers = StandInServerRule(listOf(StartRoutes, LoginRoutes, AgendaRoutes, FavouritesRoutes))

    @Test
    fun theSpeakersAreListedAndATappedOneShowsItsBioAndSessions() {
        val factory = signedInComponent().updateActivityInjectorMap()
        val list = factory.create(SpeakerViewModel::class.java)
        list.setSpeaker(SpeakerListParcel("ev-100", "Speakers"))
        assertTrue("listed", idleUntil { list.getNoteState().value is UiState.ListLoaded })
        val speakers = (list.getNoteState().value as UiState.ListLoaded).cellViewModels
        assertEquals(listOf("Charles Babbage", "Mary Somerville"), speakers.map { it.label.toString() })

        val routes = mutableListOf<SharedElementConfig>()
        val watching = ScreenRegistry.mainScreens.subscribe { routes += it }
        list.showSnackbar(1)
        watching.dispose()
        val screen = routes.single().fragmentProvider() as SpeakerDetailsFragment
        val parcel = screen.requireArguments().getParcelable<SysaNexParcel>(SysaNexParcel::class.java.name)!!
        assertEquals(SysaNexParcel("ep-502", "ev-100"), parcel)

        val details = factory.create(SysaNexViewModel::class.java)
        details.showSpeaker(parcel)
        assertTrue("details", idleUntil { details.speakerState.value is SysaNexViewModel.UiState.DataLoaded })
        val shown = details.speakerState.value as SysaNexViewModel.UiState.DataLoaded
        assertEquals(listOf("Mary Somerville", "Scientist", "Royal Society", "Wrote on the connexion of the physical sciences."),
            listOf(shown.name, shown.jobTitle, shown.company, shown.bio))
        assertEquals(listOf("Panel: Notes on the analytical engine"), shown.sessions.map { it.agendaTitle })
    }
}
