package reimbursement

import android.Manifest
import android.app.DatePickerDialog
import android.content.DialogInterface
import android.graphics.Bitmap
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import beyondordinary.events.mobile.possible.R
import com.norrovan.testing.AppStartRule
import com.norrovan.testing.allViews
import com.norrovan.testing.editTexts
import com.norrovan.testing.formField
import com.norrovan.testing.idleUntil
import com.norrovan.testing.pickFile
import com.norrovan.testing.shown
import com.norrovan.testing.typeInto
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
import stubserver.ProfileRoutes
import stubserver.ReimbursementRoutes
import java.io.File

/** The program timeline's "share receipts" step opens the reimbursement: payment details first, with the program's note; then receipts and the claim. */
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

    /** Ada gave her payment details on an earlier visit: the claim on the server holds them, and no receipt yet. */
    private fun claim() {
        ReimbursementRoutes.claims["np-1001"] = linkedMapOf("id" to "pr-np-1001", "reimbursementDetails" to emptyList<Any>(), "uiVersion" to 1,
            "reimbursementDetailSubmitted" to true, "contextEntityType" to "PROGRAM_PARTICIPANT", "contextEntityId" to "np-1001", "contextUiVersion" to 0,
            "registrationId" to "rp-1001", "reimbursementStatus" to "DRAFT", "note" to null, "approvedAmount" to null, "paymentMode" to "BANK_TRANSFER",
            "maxReimbursementReceiptLimit" to 5, "receipts" to mutableListOf<Map<String, Any?>>())
    }

    /** "Add" on the claim opens the receipt form; its Upload button opens the upload options. Gives the main screen. */
    private fun receiptUpload(): android.app.Activity {
        claim()
        val main = start.timelineStep("SHARE_RECEIPTS")
        val root = main.window.decorView
        assertTrue("claim: ${visibleTexts(root)}", idleUntil(60_000) { shown(root, R.id.tvAddReceipt).isNotEmpty() })
        shown(root, R.id.tvAddReceipt).single().performClick()
        assertTrue("receipt form: ${visibleTexts(root)}", idleUntil(60_000) { shown(root, R.id.btnUploadReceipt).isNotEmpty() })
        shown(root, R.id.btnUploadReceipt).single().performClick()
        return main
    }

    /** "Add" opens the receipt form: a photo from the album, what it was for, its amount and date are saved; back on the claim, it is submitted. */
    @Test
    fun aReceiptIsAddedAndTheClaimIsSubmitted() {
        shadowOf(start.application).grantPermissions(Manifest.permission.CAMERA)
        val main = receiptUpload()
        val root = main.window.decorView
        pickFile(main, R.id.updatePhoto, "image/*", File(main.cacheDir, "train.png").apply {
            outputStream().use { Bitmap.createBitmap(8, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) } })
        assertTrue("uploaded", idleUntil(60_000) { shown(root, R.id.ivReceiptPreview).isNotEmpty() })
        typeInto(root, "Description", "Train to the venue")
        typeInto(root, "Amount", "42.5")
        allViews(formField(root, "Date")).single { it.id == R.id.tvValue }.performClick()
        assertTrue("date picker", idleUntil(30_000) { ShadowDialog.getLatestDialog() is DatePickerDialog })
        (ShadowDialog.getLatestDialog() as DatePickerDialog).apply { updateDate(2025, 5, 10); getButton(DialogInterface.BUTTON_POSITIVE).performClick() }
        shown(root, R.id.btnSave).last().performClick()
        val claim = ReimbursementRoutes.claims.getValue("np-1001")
        // Once saved ("Changes saved"), the form starts afresh for the next receipt; back from the saved form asks nothing.
        assertTrue("saved: ${visibleTexts(root)}", idleUntil(30_000) { (claim["receipts"] as List<*>).isNotEmpty() && shown(root, R.id.ivReceiptPreview).isEmpty() && "Changes saved" in visibleTexts(root) })

        shown(root, R.id.ivBack).single().performClick()
        assertTrue("listed: ${visibleTexts(root)}", idleUntil(30_000) { visibleTexts(root).containsAll(listOf("Train to the venue", "Amount: € 42.50")) })
        shown(root, R.id.btnSave).single().performClick()
        assertTrue("submitted: ${visibleTexts(root)}", idleUntil(30_000) {
            ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.dialogButtonPositive)?.takeIf { it.isShown }?.performClick()
            claim["reimbursementStatus"] == "PENDING_APPROVAL" })
    }

    /** A new claim's receipt form, opened from the timeline. */
    private fun receiptForm(): View {
        claim()
        val root = start.timelineStep("SHARE_RECEIPTS").window.decorView
        assertTrue("claim: ${visibleTexts(root)}", idleUntil(60_000) { shown(root, R.id.tvAddReceipt).isNotEmpty() })
        shown(root, R.id.tvAddReceipt).single().performClick()
        assertTrue("receipt form: ${visibleTexts(root)}", idleUntil(60_000) { shown(root, R.id.btnUploadReceipt).isNotEmpty() })
        return root
    }

    /** A receipt's amount may start with its decimal point: ".5" is taken as the user types it. */
    @Test
    fun anAmountTypedFromItsDecimalPointIsKept() {
        val root = receiptForm()
        typeInto(root, "Amount", ".")
        typeInto(root, "Amount", ".5")
        assertEquals("€.5", editTexts(formField(root, "Amount")).single().text.toString())
    }

    /** A receipt is dated today or earlier: its date picker offers past days and none after today. */
    @Test
    fun theReceiptDatePickerOffersPastDaysUpToToday() {
        val root = receiptForm()
        allViews(formField(root, "Date")).single { it.id == R.id.tvValue }.performClick()
        assertTrue("date picker", idleUntil(30_000) { ShadowDialog.getLatestDialog() is DatePickerDialog })
        val picker = (ShadowDialog.getLatestDialog() as DatePickerDialog).datePicker
        val now = java.time.Instant.now().toEpochMilli()
        assertTrue("past days: ${picker.minDate}", picker.minDate < now - 30L * 86_400_000)
        assertTrue("no later day: ${picker.maxDate}", picker.maxDate <= now)
    }

    /** The receipt's upload options offer a PDF besides the camera and the album; the picked PDF is uploaded as a PDF and shows as one. */
    @Test
    fun aPdfReceiptIsUploadedAndShownAsAPdf() {
        val main = receiptUpload()
        val root = main.window.decorView
        pickFile(main, R.id.updatePdf, "application/pdf", File(main.filesDir, "ticket.pdf").apply { writeText("%PDF-1.4 train ticket") })
        assertTrue("uploaded", idleUntil(60_000) { ProfileRoutes.assets.isNotEmpty() })
        val asset = ProfileRoutes.assets.getValue("asset-1")
        assertEquals(listOf("ticket.pdf", "application/pdf", "REIMBURSEMENT_RECEIPT", "%PDF-1.4 train ticket"), listOf(asset.name, asset.contentType, asset.type, String(asset.bytes)))
        assertTrue("shown as a PDF", idleUntil(30_000) { shown(root, R.id.tvReceiptPdf).isNotEmpty() && shown(root, R.id.ivReceiptPreview).isEmpty() })
    }
}
