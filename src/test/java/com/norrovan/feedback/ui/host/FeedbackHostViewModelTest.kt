package com.norrovan.feedback.ui.host

import app.feedback.api.FeedbackRepo
import app.feedback.api.ServiceProvider
import app.form.FormElement2
import app.form.ProfileNodeOption
import app.navigation.AppActions
import app.session2.SessionManager
import app.ui.LocaleDateFormatter
import com.norrovan.feedback.data.adapter.FeedbackFormJsonAdapter
import com.norrovan.feedback.data.adapter.FeedbackProgramAgendaJsonAdapter
import com.norrovan.feedback.ui.host.FeedbackHostViewModel.HostState
import com.norrovan.feedback.ui.host.FeedbackHostViewModel.Route
import com.norrovan.testing.StandInServerRule
import com.norrovan.testing.idleUntil
import com.norrovan.testing.sessionStandIn
import com.norrovan.testing.standInFormMoshi
import com.norrovan.testing.standInServices
import feedback.FeedbackParticipantRef
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import staticdata.UiCopiesFormatter
import staticdata.UiCopyKey
import stubserver.ReimbursementRoutes

/** J.4: answer the event's feedback form, through FeedbackRepo, Retrofit and the feedback Moshi as AppComponent joins them. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class FeedbackHostViewModelTest {
    @get:Rule val servers = StandInServerRule(listOf(ReimbursementRoutes))

    @Test
    fun theEventFormIsShownAndItsAnswersAreSavedThenTheFlowFinishes() {
        val moshi = standInFormMoshi(FeedbackFormJsonAdapter(), FeedbackProgramAgendaJsonAdapter())
        val session = sessionStandIn(SessionManager::class.java)
        val vm = FeedbackHostViewModel(FeedbackRepo(ServiceProvider(standInServices(servers.server.baseUrl, moshi))),
            sessionStandIn(AppActions::class.java), moshi, sessionStandIn(UiCopiesFormatter::class.java), LocaleDateFormatter(session))
        vm.start(FeedbackParticipantRef("ep-100"))
        assertTrue("loaded", idleUntil { vm.uiState.value is HostState.DataLoaded })
        assertEquals(HostState.DataLoaded(Route.FormRoute(1), UiCopyKey.SAVE_AND_SUBMIT, 1), vm.uiState.value)
        val form = vm.retryEvents.replayCache.single() as FormContent.EventForm
        assertEquals("Event feedback", form.eventName)

        val fields = form.formFields.associateBy { it.elementData.id }
        (fields.getValue("rating") as FormElement2.SingleSelectionElement).selectionData.answer = ProfileNodeOption("GOOD", "Good")
        (fields.getValue("comment") as FormElement2.TextElement).textData.answer = "More coffee"
        vm.onNextClicked()
        assertTrue("finished", idleUntil { (vm.uiState.value as HostState.DataLoaded).rootRoute == Route.FinishRoute })
        val saved = ReimbursementRoutes.feedbackAnswers.single()
        assertEquals("ff-event", saved["feedbackFormId"])
        assertEquals(mapOf("rating" to "GOOD", "comment" to "More coffee"),
            (saved["profile"] as List<*>).associate { (it as Map<*, *>)["id"] to it["value"] })
    }
}
