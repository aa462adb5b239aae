/*
 * Two tests of the More screen's ticket transfer item, checked against state held by the stub
 * routes. The first test enters an e-mail in a dialog, fills the two-field dynamic form, and
 * confirms in a second dialog. It then checks the transfer request that `ReimbursementRoutes`
 * recorded, and the transferee that `AgendaRoutes` now holds on the registration. The second test
 * seeds a transferee before More opens, so the item starts as "Cancel transfer"; confirming clears
 * it and restores the transfer item. Each step reads `ShadowDialog.getLatestDialog()` again
 * because each step opens a new dialog.
 */
package app.melveza

import android.view.View
import android.view.ViewGroup
import android.widget.EditText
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
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowDialog
import stubserver.AgendaRoutes
import stubserver.ReimbursementRoutes

/** More's "Transfer my ticket": the new holder's work e-mail, then their name, and the transfer is sent. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class TicketTransferTest {
    @get:Rule val start = AppStartRule()


    @Test
    fun theTicketIsTransferredToTheHolderOfAWorkEmail() {
        val main = start.moreScreen()
        val root = main.window.decorView
        val items = shown(root, R.id.rvItems).single() as ViewGroup
        (0 until items.childCount).map { items.getChildAt(it) }.single { visibleTexts(it) == listOf("Transfer my ticket") }.performClick()

        // The safe-call chain yields false until a dialog with a shown e-mail field exists, so the
        // wait retries instead of throwing.
        assertTrue("e-mail", idleUntil { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.etEmail)?.isShown == true })
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<EditText>(R.id.etEmail).setText("grace.hopper@example.com")
        dialog.findViewById<View>(R.id.btSave).performClick()

        // A lambda, so every call searches again and sees the form both when it appears and after
        // it is gone.
        val form = { shown(root, R.id.llDynamicFormFormContainer) }
        assertTrue("names: ${visibleTexts(root)} / ${visibleTexts(dialog.window!!.decorView)} / ${start.servers.server.received.map { it.path }}",
            idleUntil(60_000) { form().any { editTexts(it).size == 2 } })
        // Destructuring needs at least two fields, and `single()` fails if more than one form
        // container is shown.
        val (first, last) = editTexts(form().single())
        first.apply { requestFocus(); setText("Grace") }; last.apply { requestFocus(); setText("Hopper") } // typed, each focused
        shown(root, R.id.btnSave).single().performClick()
        // The failure message carries the latest dialog's texts and the typed field values, to
        // show why no confirmation appeared.
        assertTrue("confirm: ${ShadowDialog.getLatestDialog()?.window?.decorView?.let { visibleTexts(it) }} / ${editTexts(form().single()).map { it.text }}", idleUntil { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.dialogButtonPositive)?.isShown == true })
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.dialogButtonPositive).performClick()

        assertTrue("sent", idleUntil(30_000) { ReimbursementRoutes.transfers.isNotEmpty() })
        // Reads the five keys of the only recorded transfer in this order; `single()` fails if
        // none or several were sent.
        assertEquals(listOf("TICKET_TRANSFER", "rp-1001", "grace.hopper@example.com", "Grace", "Hopper"),
            listOf("fieldViewType", "initiatorRegistrationParticipantId", "workEmail", "firstName", "lastName").map { ReimbursementRoutes.transfers.single()[it] })
        // The cast throws if the registration has no transferee details map after the transfer.
        val transferee = AgendaRoutes.registrations.getValue("rp-1001")["transfereeDetails"] as Map<*, *>
        assertEquals(listOf("Grace", "Hopper", "grace.hopper@example.com"),
            listOf("firstName", "lastName", "workEmail").map { (transferee["ticketTransferee"] as Map<*, *>)[it] })
        // The transfer leaves for More without asking to drop the changes; More offers to cancel it.
        assertTrue("back on More: ${visibleTexts(root)}", idleUntil(30_000) { form().isEmpty() && "Cancel transfer" in visibleTexts(root) })
    }

    /** Yes to "Cancel transfer" turns the same More screen's item back into "Transfer my ticket", which starts a transfer again. */
    @Test
    fun aCancelledTransferIsOfferedAgainOnTheSameMoreScreen() {
        // Seeded before More opens, so the screen's first load already offers to cancel a
        // transfer.
        AgendaRoutes.registrations.getValue("rp-1001")["transfereeDetails"] = mapOf("ticketTransferee" to mapOf("firstName" to "Grace"), "transferDate" to "2025-06-01 10:00:00")
        val items = shown(start.moreScreen().window.decorView, R.id.rvItems).single() as ViewGroup
        // Re-reads the children on each call; it gives null when no row, or more than one, shows
        // exactly that one text.
        val item = { text: String -> (0 until items.childCount).map { items.getChildAt(it) }.singleOrNull { visibleTexts(it) == listOf(text) } }
        item("Cancel transfer")!!.performClick()
        assertTrue("confirm", idleUntil { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.dialogButtonPositive)?.isShown == true })
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.dialogButtonPositive).performClick()
        assertTrue("transfer again: ${visibleTexts(items)}", idleUntil(30_000) { item("Transfer my ticket") != null })
        // The registration must no longer hold transferee details.
        assertEquals(null, AgendaRoutes.registrations.getValue("rp-1001")["transfereeDetails"])
        item("Transfer my ticket")!!.performClick()
        assertTrue("e-mail", idleUntil { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.etEmail)?.isShown == true })
    }
}
