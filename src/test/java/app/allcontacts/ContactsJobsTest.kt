package app.allcontacts

import android.Manifest
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.TextView
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import beyondordinary.events.mobile.possible.R
import com.journeyapps.barcodescanner.BarcodeView
import com.norrovan.core.platformutils.views.SearchView
import com.norrovan.testing.AppStartRule
import com.norrovan.testing.allViews
import com.norrovan.testing.scan
import com.norrovan.testing.idleUntil
import com.norrovan.testing.shown
import com.norrovan.testing.visibleTexts
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import stubserver.AgendaRoutes
import stubserver.ContactsRoutes
import stubserver.FavouritesRoutes

/** Scanning a badge from my contacts of an event, opened from the dashboard's Explore tab. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class ContactsJobsTest {
    @get:Rule val start = AppStartRule()

    /** The semantics nodes of the Compose views under [view] that are shown, laid out first as a frame would. */
    @OptIn(ExperimentalComposeUiApi::class)
    private fun nodes(view: View): List<SemanticsNode> = when {
        !view.isShown -> emptyList()
        view is ViewRootForTest -> view.also { it.measureAndLayoutForTest() }.semanticsOwner.getAllSemanticsNodes(mergingEnabled = true)
        view is ViewGroup -> (0 until view.childCount).flatMap { nodes(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun SemanticsNode.texts() = config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text }
    private fun composeTexts(view: View) = nodes(view).flatMap { it.texts() }
    private fun seen(root: View) = "views ${visibleTexts(root)} compose ${composeTexts(root)}"

    /** Taps the Compose element under [view] that shows [text]. */
    private fun tap(view: View, text: String) =
        nodes(view).first { text in it.texts() && it.config.getOrNull(SemanticsActions.OnClick) != null }.config[SemanticsActions.OnClick].action!!()

    /** The Ada's event, not under way yet, shows "Contacts" in Explore: tapping it opens her contacts, once Mary shows. */
    private fun myContacts(status: String = "UPCOMING", shows: (View) -> Boolean = { listed(it, R.id.cvAllContacts) }): View {
        AgendaRoutes.events.getValue("ev-100")["status"] = status
        val root = start.exploreAction("CONTACT")
        assertTrue("contacts: ${seen(root)}", idleUntil(60_000) { shows(root) })
        return root
    }

    /** Mary, Ada's contact, shows in the shown compose view [id]. */
    private fun listed(root: View, id: Int) = shown(root, id).any { "Mary Somerville" in composeTexts(it) }

    /** Grace Hopper, a second contact of Ada's, made by Grace's scan. */
    private fun graceToo() = ContactsRoutes.contacts.add(mutableMapOf("id" to "ct-2", "initiatorId" to "ep-1002", "responderId" to "ep-100",
        "contextId" to "ev-100", "contactOriginType" to "BADGE_SCAN", "uiVersion" to 1))

    /** My whole list shows Grace, and Mary only if [mary]. */
    private fun onlyGrace(root: View, mary: Boolean = false) = shown(root, R.id.cvAllContacts).map(::composeTexts)
        .any { "Grace Hopper" in it && ("Mary Somerville" in it) == mary }

    /** During the event, "Contacts" opens the recent contacts; their "all contacts" link, the whole list. */
    @Test
    fun theRecentContactsLeadToAllMyContacts() {
        val root = myContacts("ON_GOING") { listed(it, R.id.cvRecentContacts) }
        nodes(shown(root, R.id.cvRecentContacts).single()).first { it.config.getOrNull(SemanticsActions.OnClick) != null }.config[SemanticsActions.OnClick].action!!()
        assertTrue("all: ${seen(root)}", idleUntil(60_000) { listed(root, R.id.cvAllContacts) })
    }

    /** A search narrows my contacts (Grace's meanwhile among them) to those it matches. */
    @Test
    fun aSearchNarrowsMyContacts() {
        val root = myContacts()
        graceToo()
        (shown(root, R.id.svAllContacts).single() as SearchView).etSearch.setText("grace")
        assertTrue("searched: ${seen(root)}", idleUntil(60_000) { onlyGrace(root) })
    }

    /** The filter icon tapped: the rows of the list choice it opens (its header first), once they show. */
    private fun listChoice(root: View): List<View> {
        shown(root, R.id.ivAllContactsFilter).single().performClick()
        val rows = { shown(root, R.id.lstOptionsList).flatMap { list -> (list as ViewGroup).let { g -> (0 until g.childCount).map(g::getChildAt) } } }
        assertTrue("list choice: ${visibleTexts(root)}", idleUntil(60_000) { rows().size > 3 })
        return rows()
    }

    /** The filter's second list (after those I made), the contacts others made of me, chosen and applied: only Grace shows, the badge counts one list, and it stays ticked. */
    @Test
    fun choosingTheContactsOthersMadeNarrowsMyList() {
        graceToo()
        val root = myContacts()
        listChoice(root)[2].performClick()
        shown(root, R.id.clApplyFilter).single().performClick()
        assertTrue("chosen: ${seen(root)}", idleUntil(60_000) { onlyGrace(root) })
        assertEquals(listOf("RESPONDED_BY_ME"), start.servers.server.received.last { it.path == "contact/findBySearchCriteria" }.json()["contactListTypes"])
        assertEquals(listOf("1"), shown(root, R.id.tvFilterCount).map { (it as TextView).text.toString() })
        idleUntil(500) { false } // the icon takes one tap in 500 ms (throttleFirst); a user who chose and applied taps later
        assertEquals(listOf(false, true, false), listChoice(root).drop(1).take(3).map { it.findViewById<CompoundButton>(R.id.cbFilterSelection).isChecked })
    }

    /** The label over my list counts my two contacts; with no list chosen, no badge shows. */
    @Test
    fun theLabelCountsMyContacts() {
        graceToo()
        val root = myContacts()
        val label = { shown(root, R.id.tvAllContactsLabel).map { (it as TextView).text.toString() } }
        assertTrue("label: ${label()}", idleUntil { label().singleOrNull()?.endsWith("(2)") == true })
        assertEquals(emptyList<View>(), shown(root, R.id.tvFilterCount))
    }

    /** A search that matches none of my contacts asks once and shows the empty panel. */
    @Test
    fun aSearchWithNoMatchAsksOnce() {
        val root = myContacts()
        (shown(root, R.id.svAllContacts).single() as SearchView).etSearch.setText("nobody")
        val asked = { start.servers.server.received.count { it.path == "contact/findBySearchCriteria" && it.json()["freeText"] == "nobody" } }
        assertTrue("empty: ${seen(root)}", idleUntil(60_000) { shown(root, R.id.llAllContactsCurrentStateContainer).flatMap(::composeTexts).isNotEmpty() })
        val again = idleUntil(3_000) { asked() > 1 }
        assertFalse("asked ${asked()} times", again)
    }

    /** A contact of my list opens its detail, where a note is written and saved; deleted there, it leaves my list. */
    @Test
    fun aContactsDetailSavesANote() {
        graceToo()
        val root = myContacts()
        tap(shown(root, R.id.cvAllContacts).single(), "Mary Somerville")
        assertTrue("detail", idleUntil(60_000) { listed(root, R.id.cvContactDetail) })
        val detail = shown(root, R.id.cvContactDetail).single()
        tap(detail, "Add note")
        val field = { nodes(detail).firstOrNull { it.config.getOrNull(SemanticsActions.SetText) != null } }
        // Typed once the editor has taken the focus it asks for, as a user types into it.
        assertTrue("editor: ${seen(root)}", idleUntil { field()?.config?.getOrNull(SemanticsProperties.Focused) == true })
        field()!!.config[SemanticsActions.SetText].action!!(AnnotatedString("Ask about tides"))
        assertTrue("save", idleUntil { nodes(detail).any { "Save" in it.texts() } })
        tap(detail, "Save")
        assertTrue("saved: ${FavouritesRoutes.notes}", idleUntil(60_000) { FavouritesRoutes.notes.any { it["entityId"] == "ct-1" && it["noteText"] == "Ask about tides" } })

        shown(root, R.id.ivDeleteContact).single().performClick()
        assertTrue("confirm", idleUntil { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.dialogButtonPositive)?.isShown == true })
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.dialogButtonPositive).performClick()
        assertTrue("deleted: ${seen(root)}", idleUntil(60_000) { onlyGrace(root) })
        assertEquals(listOf("ct-2"), ContactsRoutes.contacts.map { it["id"] })
    }

    /** Back from a contact's detail, the system's or the detail's arrow, returns to my list, whichever row was opened. */
    @Test
    @Config(qualifiers = "h891dp") // the third row laid out, as on a phone
    fun backFromAContactReturnsToMyList() {
        graceToo()
        ContactsRoutes.contacts.add(mutableMapOf("id" to "ct-3", "initiatorId" to "ep-100", "responderId" to "ep-1003", "contextId" to "ev-100",
            "contactOriginType" to "BADGE_SCAN", "uiVersion" to 1))
        backReturnsTo(myContacts(), R.id.cvAllContacts, "Mary Somerville", "Charles Babbage")
    }

    /** During the event: back from a contact opened in the recent contacts, the system's or the detail's arrow, returns to them. */
    @Test
    fun backFromARecentContactReturnsToTheRecentContacts() {
        graceToo()
        backReturnsTo(myContacts("ON_GOING") { listed(it, R.id.cvRecentContacts) }, R.id.cvRecentContacts, "Grace Hopper", "Mary Somerville")
    }

    /** [first] opened from the list [id] and left by the system's back, then [second] by the detail's arrow: the list shows again each time. */
    private fun backReturnsTo(root: View, id: Int, first: String, second: String) {
        val systemBack = { listOf(KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP).forEach { root.dispatchKeyEvent(KeyEvent(it, KeyEvent.KEYCODE_BACK)) } }
        val arrow = { shown(root, R.id.ivContactDetailBack).single().performClick() }
        listOf(first to systemBack, second to arrow).forEach { (name, back) ->
            tap(shown(root, id).single(), name)
            assertTrue("detail of $name", idleUntil(60_000) { shown(root, R.id.cvContactDetail).any { name in composeTexts(it) } })
            back()
            assertTrue("back from $name: ${seen(root)}", idleUntil { listed(root, id) && shown(root, R.id.cvContactDetail).isEmpty() })
        }
    }

    /** The scan button under [id] on [root] tapped, with the camera allowed: the badge scanner, once shown. */
    private fun scanner(root: View, id: Int): View {
        shadowOf(start.application).grantPermissions(Manifest.permission.CAMERA)
        val button = { shown(root, id).flatMap(::nodes).firstOrNull { "Scan badge" in it.texts() && it.config.getOrNull(SemanticsActions.OnClick) != null } }
        assertTrue("scan: ${seen(root)}", idleUntil(60_000) { button() != null })
        button()!!.config[SemanticsActions.OnClick].action!!()
        assertTrue("scanner: ${seen(root)}", idleUntil(60_000) { allViews(root).any { it is BarcodeView && it.isShown } })
        return root
    }

    @Test
    fun scanningABadgeMakesAContactAndOpensIt() {
        ContactsRoutes.contacts.clear()
        // With no contacts yet, the empty panel offers the scan.
        val root = scanner(myContacts { true }, R.id.llAllContactsCurrentStateContainer)
        scan(root, "QR-rp-1002")
        val made = { ContactsRoutes.contacts.singleOrNull { it["responderId"] == "ep-1002" } }
        assertTrue("contact made", idleUntil(60_000) { made() != null })
        assertEquals(listOf("ep-100", "ev-100", "BADGE_SCAN"), listOf(made()!!["initiatorId"], made()!!["contextId"], made()!!["contactOriginType"]))
        assertTrue("detail: ${seen(root)}", idleUntil(60_000) { shown(root, R.id.cvContactDetail).any { "Grace Hopper" in composeTexts(it) } })
    }

    /** From my loaded list's scan button: an unknown badge's answer, OK, then the next badge is read. */
    @Test
    fun anUnknownBadgeShowsTheServersAnswerAndTheNextBadgeIsRead() {
        val root = scanner(myContacts(), R.id.cvScanNew)
        scan(root, "QR-nobody")
        val shownTexts = { visibleTexts(root) + (ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView?.let(::visibleTexts) ?: emptyList()) }
        assertTrue("error: ${shownTexts()}", idleUntil(60_000) { shownTexts().any { "No participant has this badge" in it } })
        assertEquals(listOf("ct-1"), ContactsRoutes.contacts.map { it["id"] })
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.mbDialogActionFailure).performClick()
        ShadowLooper.idleMainLooper() // the closed dialog's dismiss listener runs from the main queue
        scan(root, "QR-rp-1002")
        assertTrue("read: ${seen(root)}", idleUntil(60_000) { shown(root, R.id.cvContactDetail).any { "Grace Hopper" in composeTexts(it) } })
    }

    /** During the event: the recent contacts' scan button opens the badge scanner. */
    @Test
    fun theRecentContactsOpenTheBadgeScanner() {
        scanner(myContacts("ON_GOING") { listed(it, R.id.cvRecentContacts) }, R.id.cvRecentContacts)
    }
}
