/*
 * Opens the agenda, a session sheet, a speaker page, a sponsor sheet, the agenda search and the
 * speaker list, all reached from the dashboard's explore tab. tap finds a shown TextView by its
 * exact text and clicks its nearest clickable ancestor. explore, agenda, session and sheet build
 * on one another, each waiting until its screen shows before returning its root. Sheets are read
 * from the latest dialog's window, so each call sees the one opened last. Assertions compare shown
 * texts, the agenda request's query, a span's styling and a list row's identity.
 */
package agenda3

import android.text.Spanned
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.text.style.MetricAffectingSpan
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import beyondordinary.events.mobile.possible.R
import com.norrovan.testing.AppStartRule
import com.norrovan.testing.idleUntil
import com.norrovan.testing.shown
import com.norrovan.testing.visibleTexts
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowDialog

/** The agenda, a session, its speakers and sponsor, the agenda's search, and the speakers, opened from the dashboard's explore actions. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class AgendaTest {
    /**
     * Gives each test a started app and the server whose received requests the agenda test reads.
     */
    @get:Rule val start = AppStartRule()

    /**
     * Casts each shown view with this id to TextView, so the id must name text views; the order is
     * that of shown.
     */
    private fun texts(root: View, id: Int) = shown(root, id).map { (it as TextView).text.toString() }

    /** Taps the shown view that says [text] (its nearest clickable parent, as a finger would). */
    private fun tap(root: View, text: String) {
        // Depth-first in child order: the first shown TextView whose whole text equals text wins,
        // and a hidden view cuts off its whole subtree.
        fun find(view: View): View? = when {
            !view.isShown -> null
            view is TextView && view.text.toString() == text -> view
            view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it)) }
            else -> null
        }
        var view = find(root) ?: error("no \"$text\" shown")
        // Climbs parents until one is clickable; if none is, casting the top view's parent to View
        // fails, so the text must sit under a clickable view.
        while (!view.isClickable) view = view.parent as View
        view.performClick()
    }

    /** The start's dashboard, its explore tab, then the explore action [action]. */
    private fun explore(action: String): View {
        // Child 1 of the tab list is taken as the explore tab; the action rows may appear later,
        // so the tap waits until one shows the action's text.
        val root = start.mainScreen().window.decorView
        (shown(root, R.id.rvTabs).single() as ViewGroup).getChildAt(1).performClick()
        assertTrue("explore", idleUntil { shown(root, R.id.rvExploreActions).any { action in visibleTexts(it) } })
        tap(root, action)
        return root
    }

    /**
     * Returns only once at least one agenda title is shown, so callers can read the list at once.
     */
    private fun agenda(): View = explore("Agenda").also { root ->
        assertTrue("agenda", idleUntil(30_000) { texts(root, R.id.tvAgendaTitle).isNotEmpty() })
    }

    private fun sheet(id: Int): View {
        // Polls the most recent dialog, so the sheet opened last is read; the wait ends only when
        // that dialog's window shows a view with id.
        assertTrue("sheet", idleUntil(30_000) { ShadowDialog.getLatestDialog()?.window?.decorView?.let { shown(it, id) }?.isNotEmpty() == true })
        return ShadowDialog.getLatestDialog().window!!.decorView
    }

    /**
     * Opens a fresh agenda by default; passing root reuses an agenda already open, as the sponsor
     * test does.
     */
    private fun session(root: View = agenda()): View {
        tap(root, "Opening keynote: Engines of thought")
        return sheet(R.id.rvSpeakers)
    }

    @Test
    fun theAgendaListsTheEventsSessionsByDay() {
        val root = agenda()
        assertEquals(listOf("Agenda"), texts(root, R.id.tvTalteTixListScreenTitle))
        // The day strip must be one shown view whose texts are weekday, day and month, in that
        // order.
        assertEquals(listOf("Tue", "10", "Jun"), visibleTexts(shown(root, R.id.rvShowDays).single()))
        assertEquals(listOf("Opening keynote: Engines of thought"), texts(root, R.id.tvAgendaTitle).take(1))
        assertEquals(listOf("Main stage"), texts(root, R.id.tvLocationVertical).take(1))
        // single fails if the agenda was fetched twice or not at all; its query must carry the
        // event and registration participant ids.
        val asked = start.servers.server.received.single { it.path == "registrationParticipant/talteTix" }
        assertEquals(listOf("ev-100", "rp-1001"), listOf(asked.query("eventId"), asked.query("registrationParticipantId")))
    }

    @Test
    fun aSessionShowsItsDetailsAndItsSpeakerOpensTheirPage() {
        val details = session()
        assertEquals(listOf("Opening keynote: Engines of thought"), texts(details, R.id.tvAgendaTitle))
        assertEquals(listOf("Main stage"), texts(details, R.id.tvLocationVertical))
        assertEquals(listOf("Charles Babbage (SPEAKER)"), texts(details, R.id.tvParticipantViewParticipantName))
        tap(details, "Charles Babbage (SPEAKER)")
        val speaker = sheet(R.id.vpSpeakerList)
        assertTrue(visibleTexts(speaker).toString(), visibleTexts(speaker).containsAll(listOf("Charles Babbage", "Designed the first mechanical computer.")))
    }

    @Test
    fun theSponsorNamedOnASessionOpensItsDetails() {
        val root = agenda()
        assertEquals(emptyList<String>(), texts(root, R.id.tvAgendaDescription).filter { '<' in it }) // no card shows the description's HTML
        val card = shown(session(root), R.id.tvTalteTixSponsors).single() as TextView
        val text = card.text as Spanned
        // Starts a fresh paint at the view's text size and applies each metric-affecting span at
        // the text's start; any span that changes the size shows up in the next assert.
        val level = TextPaint().also { p -> p.textSize = card.textSize; text.getSpans(0, 1, MetricAffectingSpan::class.java).forEach { it.updateMeasureState(p) } }
        assertEquals(card.textSize, level.textSize, 0.01f) // the styled sponsor level keeps the view's own text size
        // Exactly one clickable span must exist, and the text it covers is the sponsor's name.
        val name = text.getSpans(0, text.length, ClickableSpan::class.java).single()
        assertEquals("Difference Engines Co", text.subSequence(text.getSpanStart(name), text.getSpanEnd(name)).toString())
        // Calling the span directly does what a tap on that range would.
        name.onClick(card)
        val sponsor = sheet(R.id.ivSponsorDetailClose)
        assertTrue("filled", idleUntil { texts(sponsor, R.id.tvSponsorName).isNotEmpty() })
        assertEquals(listOf("Difference Engines Co", "Gold", "Stand 12", "Makers of calculating machines"),
            listOf(R.id.tvSponsorName, R.id.tvLevelDesc, R.id.tvLocationDesc, R.id.tvTagline).map { texts(sponsor, it).single() })
    }

    @Test
    fun searchingTheAgendaShowsTheSessionsThatMatchOrSaysNoneDo() {
        val root = agenda()
        shown(root, R.id.ivSearch).single().performClick()
        assertTrue("search", idleUntil(30_000) { shown(root, R.id.svAgenda).isNotEmpty() })
        // The EditText is looked up inside the search view, not under root, so another field with
        // that id cannot be picked.
        val field = shown(root, R.id.svAgenda).single().findViewById<EditText>(R.id.etSearch)
        field.setText("somerville")
        // Waits for a title as well as the list, so the assert reads bound rows.
        assertTrue("found", idleUntil(30_000) { shown(root, R.id.rvAgendaItems).isNotEmpty() && texts(root, R.id.tvAgendaTitle).isNotEmpty() })
        assertEquals(listOf("Panel: Notes on the analytical engine"), texts(root, R.id.tvAgendaTitle))
        // Replacing the text runs a new search on the same screen; a query matching nothing shows
        // the error text instead of rows.
        field.setText("zeppelin")
        assertTrue("none", idleUntil(30_000) { shown(root, R.id.tvErrorText2).isNotEmpty() })
        assertEquals(listOf("No results found"), texts(root, R.id.tvErrorText2))
    }

    @Test
    fun theSpeakersAreListedAndATappedOneShowsTheirBioAndSessions() {
        val root = explore("Speakers")
        assertTrue("speakers", idleUntil(30_000) { texts(root, R.id.tvParticipantViewParticipantName).isNotEmpty() })
        assertEquals(listOf("Charles Babbage", "Mary Somerville"), texts(root, R.id.tvParticipantViewParticipantName))
        tap(root, "Mary Somerville")
        assertTrue("speaker", idleUntil(30_000) { shown(root, R.id.tvSpeakerName).isNotEmpty() && texts(root, R.id.tvSessionTitle).isNotEmpty() })
        assertEquals(listOf("Mary Somerville", "Scientist", "Royal Society", "Wrote on the connexion of the physical sciences."),
            listOf(R.id.tvSpeakerName, R.id.tvJobTitle, R.id.tvCompany, R.id.tvDesc).map { texts(root, it).single() })
        assertEquals(listOf("Panel: Notes on the analytical engine"), texts(root, R.id.tvSessionTitle))
    }

    /** Starring a speaker fills the star on the row shown, which stays in place rather than being removed and added again. */
    @Test
    fun starringASpeakerFillsTheStarOnTheSameRow() {
        val root = explore("Speakers")
        assertTrue("speakers", idleUntil(30_000) { texts(root, R.id.tvParticipantViewParticipantName).isNotEmpty() })
        val list = shown(root, R.id.rvSpeakerList).single() as androidx.recyclerview.widget.RecyclerView
        // The first laid-out row is kept so its identity can be compared after the star is tapped.
        val row = list.getChildAt(0)
        shown(row, R.id.ivStar).single().performClick()
        // Compares the resource id the drawable was created from, read through Robolectric's
        // shadow, with the filled star.
        val starred = { v: View -> org.robolectric.Shadows.shadowOf((v.findViewById<View>(R.id.ivStar) as android.widget.ImageView).drawable).createdFromResId == R.drawable.ic_star_filled }
        // Checked only while the list is not animating, so a row still being animated in or out
        // cannot pass.
        assertTrue("starred", idleUntil(30_000) { !list.isAnimating && (0 until list.childCount).any { starred(list.getChildAt(it)) } })
        // assertSame: the holder at position 0 must own the very view that was tapped; a row
        // removed and added again would be a new view.
        assertSame(row, list.findViewHolderForAdapterPosition(0)?.itemView)
    }
}
