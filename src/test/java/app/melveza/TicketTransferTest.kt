package app.melveza

import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import beyondordinary.events.mobile.possible.R
import com.norrovan.testing.AppStartRule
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

/** J.3: More's "Transfer my ticket": the new holder's work e-mail, then their name, and the transfer is sent. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class TicketTransferTest {
    @get:Rule val start = AppStartRule()

    /** The edit texts shown under [view], in layout order. */
    private fun fields(view: View): List<EditText> = when {
        !view.isShown -> emptyList()
        view is EditText -> listOf(view)
        view is ViewGroup -> (0 until view.childCount).flatMap { fields(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun theTicketIsTransferredToTheHolderOfAWorkEmail() {
        val main = start.mainScreen()
        val root = main.window.decorView
        shown(root, R.id.ivProfileImage).last().performClick()
        assertTrue("more", idleUntil(60_000) { shown(root, R.id.rvItems).any { (it as ViewGroup).childCount > 0 } })
        val items = shown(root, R.id.rvItems).single() as ViewGroup
        (0 until items.childCount).map { items.getChildAt(it) }.single { visibleTexts(it) == listOf("Transfer my ticket") }.performClick()

        assertTrue("e-mail", idleUntil { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.etEmail)?.isShown == true })
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<EditText>(R.id.etEmail).setText("grace.hopper@example.com")
        dialog.findViewById<View>(R.id.btSave).performClick()

        val form = { shown(root, R.id.llDynamicFormFormContainer) }
        assertTrue("names: ${visibleTexts(root)} / ${visibleTexts(dialog.window!!.decorView)} / ${start.servers.server.received.map { it.path }}",
            idleUntil(60_000) { form().any { fields(it).size == 2 } })
        val (first, last) = fields(form().single())
        first.apply { requestFocus(); setText("Grace") }; last.apply { requestFocus(); setText("Hopper") } // typed, each focused
        shown(root, R.id.btnSave).single().performClick()
        assertTrue("confirm: ${ShadowDialog.getLatestDialog()?.window?.decorView?.let { visibleTexts(it) }} / ${fields(form().single()).map { it.text }}", idleUntil { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.dialogButtonPositive)?.isShown == true })
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.dialogButtonPositive).performClick()

        assertTrue("sent", idleUntil(30_000) { ReimbursementRoutes.transfers.isNotEmpty() })
        assertEquals(listOf("TICKET_TRANSFER", "rp-1001", "grace.hopper@example.com", "Grace", "Hopper"),
            listOf("fieldViewType", "initiatorRegistrationParticipantId", "workEmail", "firstName", "lastName").map { ReimbursementRoutes.transfers.single()[it] })
        val transferee = AgendaRoutes.registrations.getValue("rp-1001")["transfereeDetails"] as Map<*, *>
        assertEquals(mapOf("firstName" to "Grace"), transferee["ticketTransferee"])
    }
}
