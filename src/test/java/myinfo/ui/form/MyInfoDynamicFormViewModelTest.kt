package myinfo.ui.form

import actionstate.ActionState
import app.form.DynamicFormViewModel.FormState
import app.form.FormElement2
import app.myinfo.MyInfoRepo
import app.navigation.AppActions
import app.profile.forms.ServiceProvider
import app.session2.SessionManager
import app.ui.state.UiErrorState
import com.norrovan.core.classes.RegParticipant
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
import staticdata.UiCopyKey
import stubserver.ProfileRoutes

/** H.1: edit "My info" for a role, through MyInfoRepo, Retrofit and the form Moshi as AppComponent joins them. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class MyInfoDynamicFormViewModelTest {
    @get:Rule val servers = StandInServerRule(listOf(ProfileRoutes))

    private val me = RegParticipant("rp-1001", "Ada", "Lovelace", null, null, 1, null, emptySet(), "es-1", null, null, null, "qr", null, null)

    private fun open(): MyInfoDynamicFormViewModel {
        val moshi = standInFormMoshi()
        val session = sessionStandIn(SessionManager::class.java, answers = mapOf("getRegParticipant" to me))
        return MyInfoDynamicFormViewModel(sessionStandIn(UiCopiesFormatter::class.java), moshi,
            MyInfoRepo(session, ServiceProvider(standInServices(servers.server.baseUrl, moshi))), sessionStandIn(AppActions::class.java)
        ).apply {
            start("PRIMARY")
            assertTrue("loaded", idleUntil { formState.value is FormState.DataLoaded })
        }
    }

    private fun MyInfoDynamicFormViewModel.jobTitle() =
        (formState.value as FormState.DataLoaded).fields.single { it.elementData.id == "jobTitle" } as FormElement2.TextElement

    @Test
    fun aChangedAnswerIsSavedAndASaveOverANewerVersionShowsTheAppsError() {
        val first = open()
        val stale = open()
        assertEquals("Head of Research", first.jobTitle().value)
        first.jobTitle().textData.answer = "Countess"
        first.onSaveClicked()
        val stored = ProfileRoutes.profiles.getValue("rp-1001")
        assertTrue("saved", idleUntil { stored.uiVersion == 2 })
        assertEquals("Countess", stored.answers["jobTitle"])

        val shown = mutableListOf<ActionState>()
        stale.scope.subscribe { shown += it }
        stale.jobTitle().textData.answer = "Mathematician"
        stale.onSaveClicked() // loaded at version 1: the server answers 409
        assertTrue("error shown", idleUntil { shown.any { it is ActionState.Error } })
        val error = shown.filterIsInstance<ActionState.Error>().single().errorType as UiErrorState.ServerErrorState
        assertEquals(UiCopyKey.NETWORK_ERROR.key to 409, error.message to error.statusCode)
        assertEquals("Countess", stored.answers["jobTitle"])
    }
}
