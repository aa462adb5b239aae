package profile.display.state

import app.navigation.DisplayProfileMode
import app.navigation.ModeParcel
import app.profile.display.DisplayProfileRepo
import app.profile.display.ServiceProvider
import app.session2.SessionManager
import com.norrovan.profile.display.data.DefaultDisplayProfileNodeJsonAdapter
import com.norrovan.profile.display.data.DisplayProfileCellViewModel
import com.norrovan.profile.display.data.DisplayProfileNodeTypeJsonAdapter
import com.norrovan.testing.StandInServerRule
import com.norrovan.testing.idleUntil
import com.norrovan.testing.sessionStandIn
import com.norrovan.testing.standInFormMoshi
import com.norrovan.testing.standInServices
import kotlinx.coroutines.Dispatchers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import profile.display.state.DisplayProfileViewModel.ContentState
import profile.display.state.DisplayProfileViewModel.ViewState
import staticdata.UiCopiesFormatter
import stubserver.ProfileRoutes
import javax.inject.Provider

/** H.4: view a participant's profile, through DisplayProfileRepo, Retrofit and the cell builders as AppComponent's factory joins them. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class DisplayProfileViewModelTest {
    @get:Rule val servers = StandInServerRule(listOf(ProfileRoutes))

    @Test
    fun aParticipantsProfileShowsTheirDetailsAndAnsweredFields() {
        val moshi = standInFormMoshi(DefaultDisplayProfileNodeJsonAdapter(), DisplayProfileNodeTypeJsonAdapter())
        val cells = setOf(DisplayProfileCellViewModel.DefaultDisplayProfileCellViewModel.FACTORY,
            DisplayProfileCellViewModel.OptionWithImageCellViewModel.FACTORY, DisplayProfileCellViewModel.LinkDisplayProfileCellViewModel.FACTORY,
            DisplayProfileCellViewModel.ImageListDisplayProfileCellViewModel.FACTORY, DisplayProfileCellViewModel.GroupedImageUrlsDisplayProfileCellViewModel.FACTORY,
            DisplayProfileCellViewModel.MultiFileDisplayProfileCelLViewModel.FACTORY, DisplayProfileCellViewModel.TagsCellViewModel.FACTORY)
        val modes = mapOf<DisplayProfileMode, Provider<StateBuilder>>(DisplayProfileMode.ATTENDEE to Provider { ParticipantDisplayProfileRenderer },
            DisplayProfileMode.ORG to Provider { ParticipantLinkListRenderer })
        val vm = DisplayProfileViewModel(
            DisplayProfileRepo(sessionStandIn(SessionManager::class.java), ServiceProvider(standInServices(servers.server.baseUrl, moshi))),
            sessionStandIn(UiCopiesFormatter::class.java), cells, Dispatchers.IO, modes,
            ModeParcel("ep-100", "Ada Lovelace", "ep-200", DisplayProfileMode.ATTENDEE, null, true), moshi, briridex.SessionFactory.createSession())
        assertTrue("loaded", idleUntil { vm.state.value is ViewState.Loaded })
        val content = (vm.state.value as ViewState.Loaded).contentState as ContentState.AttendeeDisplayProfileLoaded
        assertEquals(listOf("Ada Lovelace", "Founder", "Ada Robotics", "https://www.linkedin.com/in/ada"),
            content.participantInfo.let { listOf(it.name, it.jobTitle, it.company, it.linkedInUrl) })
        val shown = content.cellViewModels.filterIsInstance<DisplayProfileCellViewModel.DefaultDisplayProfileCellViewModel>().flatMap { it.data.orEmpty() }
        assertTrue(shown.toString(), shown.contains("Looking for partners"))
    }
}
