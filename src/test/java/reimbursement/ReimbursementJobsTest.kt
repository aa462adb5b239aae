package reimbursement

import android.view.View
import android.webkit.WebView
import android.widget.TextView
import beyondordinary.events.mobile.possible.R
import com.norrovan.testing.AppStartRule
import com.norrovan.testing.editTexts
import com.norrovan.testing.idleUntil
import com.norrovan.testing.shown
import com.norrovan.testing.visibleTexts
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowDialog
import stubserver.ReimbursementRoutes

/** J.1, J.2, J.5: the program timeline's "share receipts" step opens the reimbursement: payment details first, with the program's note. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class ReimbursementJobsTest {
    @get:Rule val start = AppStartRule()

    /** Ada's program timeline holds one step, "share receipts"; its button opens the reimbursement. Gives the screen's root. */
    private fun reimbursement(opened: (View) -> Boolean = { root -> shown(root, R.id.llDynamicFormFormContainer).any { editTexts(it).size >= 2 } }): View {
        val root = start.timelineStep("SHARE_RECEIPTS").window.decorView
        assertTrue("payment details: ${visibleTexts(root)}", idleUntil(60_000) { opened(root) })
        return root
    }

    @Test
    fun paymentDetailsAreEnteredAndStoredOnTheClaim() {
        val root = reimbursement()
        val texts = visibleTexts(root)
        assertTrue(texts.toString(), "Payment details" in texts && listOf("Payment mode", "Account holder", "IBAN").all { l -> texts.any { it.startsWith(l) } })
        shown(root, R.id.singleSelectOption).first().performClick()
        assertTrue("options", idleUntil { ShadowDialog.getLatestDialog()?.window?.decorView?.let { visibleTexts(it).contains("Bank transfer") } == true })
        val options = ShadowDialog.getLatestDialog().window!!.decorView
        shown(options, R.id.singleSelectOption).first().performClick() // "Bank transfer"
        assertTrue("answered: ${visibleTexts(root)}", idleUntil(60_000) { shown(root, R.id.tvValue).any { (it as TextView).text.toString() == "Bank transfer" } })
        val (holder, iban) = editTexts(shown(root, R.id.llDynamicFormFormContainer).single()).takeLast(2)
        holder.apply { requestFocus(); setText("Ada Lovelace") }; iban.apply { requestFocus(); setText("GB33BUKB20201555555555") }
        shown(root, R.id.btnSave).single().performClick()

        val claim = { ReimbursementRoutes.claims.getValue("np-1001") }
        assertTrue("saved: ${visibleTexts(root)}", idleUntil(30_000) { claim()["reimbursementDetailSubmitted"] == true })
        assertEquals("BANK_TRANSFER", claim()["paymentMode"])
        val answers = (claim()["reimbursementDetails"] as List<*>).associate { ((it as Map<*, *>)["data"] as Map<*, *>).let { d -> d["id"] to d["value"] } }
        assertEquals(listOf("Ada Lovelace", "GB33BUKB20201555555555"), listOf(answers["accountHolder"], answers["iban"]))
    }

    @Test
    fun theNoteIconShowsTheProgramsReimbursementNote() {
        val root = reimbursement()
        shown(root, R.id.ivDisplayNote).single().performClick()
        val web = { ShadowDialog.getLatestDialog()?.findViewById<WebView>(R.id.wbDisplayNote) ?: shown(root, R.id.wbDisplayNote).firstOrNull() as WebView? }
        assertTrue("note: ${visibleTexts(root)}", idleUntil(30_000) { web()?.let { w -> shadowOf(w).lastLoadDataWithBaseURL } != null })
        val page = shadowOf(web()!!).lastLoadDataWithBaseURL.data
        assertTrue(page, page.contains("<h3>Reimbursement policy</h3><p>Travel and lodging are refunded"))
        val query = start.servers.server.received.single { it.path.contains("displayNote", ignoreCase = true) || it.recorded.requestUrl!!.queryParameter("featureType") == "DISPLAY_NOTE" }.recorded.requestUrl!!
        assertEquals(listOf("DISPLAY_NOTE", "REIMBURSEMENT", "PROGRAM", "prog-1"),
            listOf("featureType", "module", "contextEntityType", "contextEntityId").map { query.queryParameter(it) })
    }

    @Test
    fun aClaimWithItsReceiptsIsSubmitted() {
        // Ada gave her payment details and added a receipt on an earlier visit: the claim on the server holds them.
        ReimbursementRoutes.claims["np-1001"] = linkedMapOf("id" to "pr-np-1001", "reimbursementDetails" to emptyList<Any>(), "uiVersion" to 1,
            "reimbursementDetailSubmitted" to true, "contextEntityType" to "PROGRAM_PARTICIPANT", "contextEntityId" to "np-1001", "contextUiVersion" to 0,
            "registrationId" to "rp-1001", "reimbursementStatus" to "DRAFT", "note" to null, "approvedAmount" to null, "paymentMode" to "BANK_TRANSFER",
            "maxReimbursementReceiptLimit" to 5, "receipts" to mutableListOf(mapOf("reimbursementReceiptId" to "rr-1", "resourceAssetId" to "asset-9",
                "location" to "https://events.example.com/assets/asset-9", "contentType" to "image/jpeg", "amount" to mapOf("value" to 42.5, "currencyCode" to "GBP"),
                "description" to "Train to the venue", "date" to "2025-06-10 09:00:00", "uiVersion" to 0)))
        val root = reimbursement { root -> visibleTexts(root).any { it.contains("Train to the venue") } }
        assertTrue("submit: ${visibleTexts(root)}", shown(root, R.id.btnSave).single().isEnabled)
        shown(root, R.id.btnSave).single().performClick()
        ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.dialogButtonPositive)?.takeIf { it.isShown }?.performClick()
        assertTrue("submitted: ${visibleTexts(root)}", idleUntil(30_000) {
            ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.dialogButtonPositive)?.takeIf { it.isShown }?.performClick()
            ReimbursementRoutes.claims.getValue("np-1001")["reimbursementStatus"] == "PENDING_APPROVAL" })
    }
}
