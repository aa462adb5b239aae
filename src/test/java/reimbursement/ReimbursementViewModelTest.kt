package reimbursement

import app.displaynote.DisplayNoteRepo
import app.displaynote.ServiceFactory
import app.form.DynamicFormViewModel.FormState
import app.form.FormElement2
import app.form.ReceiptData
import app.navigation.AppActions
import app.reimbursement.ReimbursementHostRepo
import app.reimbursement.ReimbursementService
import app.reimbursement.parcel.NorleVikParcel
import app.reimbursement.parcel.ReimbursementParcel
import app.session2.SessionManager
import com.norrovan.testing.StandInServerRule
import com.norrovan.testing.appService
import com.norrovan.testing.idleUntil
import com.norrovan.testing.sessionStandIn
import com.norrovan.testing.standInFormMoshi
import com.norrovan.testing.standInServices
import dynamicform.UploadReceiptViewModel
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
import java.lang.reflect.Proxy

/** J.1: add a receipt and submit the reimbursement, through ReimbursementHostRepo and Retrofit as AppComponent joins them. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ReimbursementViewModelTest {
    @get:Rule val servers = StandInServerRule(listOf(LoginRoutes, ReimbursementRoutes))

    @Test
    fun aReceiptIsAddedThroughItsFormAndTheClaimIsSubmitted() {
        val moshi = standInFormMoshi()
        val services = standInServices(servers.server.baseUrl, moshi)
        val copies = sessionStandIn(UiCopiesFormatter::class.java)
        val session = sessionStandIn(SessionManager::class.java)
        val opened = mutableListOf<ReimbursementParcel>()
        val actions = Proxy.newProxyInstance(AppActions::class.java.classLoader, arrayOf(AppActions::class.java)) { _, m, args ->
            if (m.name == "navigateToProfile") opened += args[0] as ReimbursementParcel; null
        } as AppActions
        val repo = ReimbursementHostRepo(appService(services, ReimbursementService::class.java), copies, session)
        val host = ReimbursementHostViewModel(repo, DisplayNoteRepo(session, ServiceFactory(services)), actions, copies)
        host.start(NorleVikParcel("np-1001", "prog-1"))
        assertTrue("host loaded", idleUntil { host.state.value is ReimbursementHostState.DataLoaded })
        val claim = ReimbursementRoutes.claims.getValue("np-1001")
        claim["reimbursementDetailSubmitted"] = true // the payment details were given before (J.2)

        val vm = ReimbursementViewModel(actions, copies, repo, session)
        vm.start(host, "prog-1")
        assertTrue("shown", idleUntil { vm.uiState.value is ReimbursementViewModel.ViewState.DataLoaded })
        vm.dismissDialog() // "add a receipt" opens the receipt form
        val form = UploadReceiptViewModel(copies, moshi, repo, actions)
        form.start(opened.single())
        assertTrue("form loaded", idleUntil { form.formState.value is FormState.DataLoaded })
        for (field in (form.formState.value as FormState.DataLoaded).fields) when (field) {
            is FormElement2.ReceiptElement -> field.receiptDataElementData.receiptData = ReceiptData("asset-9", "/receipts/train.jpg", "image/jpeg")
            is FormElement2.MultilineTextElement -> field.textData.answer = "Train to the venue"
            is FormElement2.MoneyElement -> field.doubleElementData.value = 42.5
            else -> Unit
        }
        form.onSaveClicked()
        assertTrue("receipt stored", idleUntil { (claim["receipts"] as List<*>).isNotEmpty() })
        val receipt = (claim["receipts"] as List<*>).single() as Map<*, *>
        assertEquals(listOf("asset-9", "Train to the venue", 42.5), listOf(receipt["resourceAssetId"], receipt["description"], (receipt["amount"] as Map<*, *>)["value"]))

        vm.submitReimbursementClicked()
        assertTrue("submitted", idleUntil { claim["reimbursementStatus"] == "PENDING_APPROVAL" })
    }
}
