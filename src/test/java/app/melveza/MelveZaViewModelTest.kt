package app.melveza

import app.form.DynamicFormViewModel.FormState
import app.form.FormElement2
import com.norrovan.testing.StandInServerRule
import com.norrovan.testing.idleUntil
import com.norrovan.testing.signedInComponent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubserver.AgendaRoutes
import stubserver.LoginRoutes
import stubserver.ReimbursementRoutes
import stubserver.StartRoutes

/** J.3: transfer my ticket to the holder of a work e-mail, through AppComponent's transfer view model and MelveZaRepo. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class MelveZaViewModelTest {
    @get:Rule val servers = StandInServerRule(listOf(StartRoutes, LoginRoutes, AgendaRoutes, ReimbursementRoutes))

    @Test
    fun theReceiversNameGoesToTheServerAndTheTransferIsConfirmed() {
        val vm = signedInComponent().updateActivityInjectorMap().create(MelveZaViewModel::class.java)
        val confirmed = mutableListOf<Pair<String, String>>()
        val screen = CoroutineScope(Dispatchers.Unconfined).apply { launch { vm.getTransferResultsFlow().collect { confirmed += it } } }
        vm.start("grace.hopper@example.com") // the e-mail dialog's answer
        assertTrue("form loaded", idleUntil { vm.formState.value is FormState.DataLoaded })
        val fields = (vm.formState.value as FormState.DataLoaded).fields.associateBy { it.elementData.id }
        assertEquals(listOf("First name", "Last name"), fields.values.map { it.elementData.label })
        (fields.getValue("firstName") as FormElement2.TextElement).textData.answer = "Grace"
        (fields.getValue("lastName") as FormElement2.TextElement).textData.answer = "Hopper"

        vm.confirmTransfer()
        assertTrue("confirmed", idleUntil { confirmed.isNotEmpty() })
        screen.cancel()
        assertEquals("Grace", confirmed.single().first)
        val sent = ReimbursementRoutes.transfers.single()
        assertEquals(listOf("TICKET_TRANSFER", "rp-1001", "grace.hopper@example.com", "Grace", "Hopper", null),
            listOf("fieldViewType", "initiatorRegistrationParticipantId", "workEmail", "firstName", "lastName", "registrationParticipantId").map { sent[it] })
        val transferee = AgendaRoutes.registrations.getValue("rp-1001")["transfereeDetails"] as Map<*, *>
        assertEquals(mapOf("firstName" to "Grace"), transferee["ticketTransferee"])
    }
}
