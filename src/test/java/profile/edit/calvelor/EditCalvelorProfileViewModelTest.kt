package profile.edit.calvelor

import actionstate.ActionState
import app.displaynote.DisplayNoteRepo
import app.form.ChildFragmentEvent
import app.form.DynamicFormViewModel.FormState
import app.navigation.AppActions
import app.profile.forms.ServiceProvider
import app.profile.view.ParticipantBehaviourParcel
import app.session2.SessionManager
import app.ui.state.UiErrorState
import com.norrovan.testing.StandInServerRule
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
import staticdata.UiCopiesFormatter
import stubserver.ProfileRoutes

/** H.2: the server's refusal of a calvelor profile save, through the repository, Retrofit and the form Moshi as AppComponent joins them. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class EditCalvelorProfileViewModelTest {
    @get:Rule val servers = StandInServerRule(listOf(ProfileRoutes))

    private fun open(participant: String): EditCalvelorProfileViewModel {
        val moshi = standInFormMoshi()
        val services = standInServices(servers.server.baseUrl, moshi)
        return EditCalvelorProfileViewModel(EditCalvelorProfileRepository(ServiceProvider(services)),
            sessionStandIn(UiCopiesFormatter::class.java), moshi, sessionStandIn(AppActions::class.java),
            DisplayNoteRepo(sessionStandIn(SessionManager::class.java), app.displaynote.ServiceFactory(services))
        ).apply {
            start(ParticipantBehaviourParcel(participant, "prog-1", ChildFragmentEvent.FULL, "Save"))
            assertTrue("loaded", idleUntil { formState.value is FormState.DataLoaded })
        }
    }

    @Test
    fun aMissingRequiredAnswerShowsTheServersError() {
        val empty = open("ep-100") // TOPIC_1 is required and has no answer: the server answers 422
        val shown = mutableListOf<ActionState>()
        empty.scope.subscribe { shown += it }
        empty.onSaveClicked()
        assertTrue("error shown", idleUntil { shown.any { it is ActionState.Error } })
        val error = shown.filterIsInstance<ActionState.Error>().single().errorType as UiErrorState.ServerErrorState
        assertEquals("Required: Topic" to 422, error.message to error.statusCode)
        assertEquals(1, ProfileRoutes.editProfiles.getValue("calvelor").getValue("ep-100").uiVersion)
    }
}
