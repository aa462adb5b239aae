package app.paymentdetails

import app.displaynote.DisplayNoteRepo
import app.displaynote.ServiceFactory
import app.form.DynamicFormViewModel.FormState
import app.form.FormElement2
import app.form.ProfileNodeOption
import app.navigation.AppActions
import app.reimbursement.ReimbursementHostRepo
import app.reimbursement.ReimbursementService
import app.reimbursement.parcel.NorleVikParcel
import app.session2.SessionManager
import com.norrovan.testing.StandInServerRule
import com.norrovan.testing.appService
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
import reimbursement.host.ReimbursementHostViewModel
import reimbursement.host.ReimbursementHostViewModel.ReimbursementHostState
import staticdata.UiCopiesFormatter
import stubserver.LoginRoutes
import stubserver.ReimbursementRoutes

/** J.2: enter payment details, from the reimbursement host, through ReimbursementHostRepo and Retrofit as AppComponent joins them. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class PaymentDetailsViewModelTest {
    @get:Rule val servers = StandInServerRule(listOf(LoginRoutes, ReimbursementRoutes))

    @Test
    fun theHostOpensThePaymentFormAndTheAnswersAreStoredOnTheClaim() {
        val moshi = standInFormMoshi()
        val services = standInServices(servers.server.baseUrl, moshi)
        val copies = sessionStandIn(UiCopiesFormatter::class.java)
        val session = sessionStandIn(SessionManager::class.java)
        val actions = sessionStandIn(AppActions::class.java)
        val repo = ReimbursementHostRepo(appService(services, ReimbursementService::class.java), copies, session)
        val host = ReimbursementHostViewModel(repo, DisplayNoteRepo(session, ServiceFactory(services)), actions, copies)
        host.start(NorleVikParcel("np-1001", "prog-1"))
        assertTrue("host loaded", idleUntil { host.state.value is ReimbursementHostState.DataLoaded })
        assertEquals("Reimbursement policy", host.displayNote?.description)

        val vm = PaymentDetailsViewModel(repo, actions, moshi, copies, SavedPaymentDetails())
        vm.start(host)
        assertTrue("form loaded", idleUntil { vm.formState.value is FormState.DataLoaded })
        val fields = (vm.formState.value as FormState.DataLoaded).fields.associateBy { it.elementData.id }
        (fields.getValue("paymentMode") as FormElement2.SingleSelectionElement).selectionData.answer = ProfileNodeOption("BANK_TRANSFER", "Bank transfer")
        (fields.getValue("accountHolder") as FormElement2.TextElement).textData.answer = "Ada Lovelace"
        (fields.getValue("iban") as FormElement2.TextElement).textData.answer = "GB33BUKB20201555555555"
        vm.onSaveClicked()
        val claim = ReimbursementRoutes.claims.getValue("np-1001")
        assertTrue("saved", idleUntil { claim["reimbursementDetailSubmitted"] == true })
        assertEquals("BANK_TRANSFER", claim["paymentMode"])
    }
}
