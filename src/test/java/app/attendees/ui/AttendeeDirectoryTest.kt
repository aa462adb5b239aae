/*
 * Robolectric tests that open the attendee directory through the start rule's Explore action and
 * drive its views directly. One test types into the directory's search field and checks which
 * fixture rows remain. The other clicks the note icon on one row, types and saves a note, then
 * checks that the stub favourites routes recorded it. `directory` waits for the first fixture
 * organisation before any test reads the list, and `listed` is the text source every check and
 * wait uses.
 */
package app.attendees.ui

import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import beyondordinary.events.mobile.possible.R
import com.norrovan.testing.AppStartRule
import com.norrovan.testing.idleUntil
import com.norrovan.testing.shown
import com.norrovan.testing.visibleTexts
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.experimental.LazyApplication
import stubserver.FavouritesRoutes

/** The event's attendees by organisation, opened from the dashboard's Explore tab, and a search in them. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class AttendeeDirectoryTest {
    @get:Rule val start = AppStartRule()

    /**
     * Flattens the visible texts of every shown list view; it yields an empty list while the list
     * isn't shown, so waits keep retrying instead of failing.
     */
    private fun listed(root: View) = shown(root, R.id.rvAttendeesList).flatMap { visibleTexts(it) }

    /** "Attendees" in Explore: the directory, once Ada's organisation shows. */
    private fun directory(): View {
        val root = start.exploreAction("EVENT_ATTENDEES")
        assertTrue("attendees: ${visibleTexts(root)}", idleUntil(60_000) { "Analytical Engines Ltd" in listed(root) })
        return root
    }

    @Test
    fun theDirectoryListsOrganisationsWithTheirPeopleAndASearchNarrowsIt() {
        val root = directory()
        assertTrue(listed(root).toString(), listed(root).containsAll(listOf("Analytical Engines Ltd", "Ada Lovelace", "Compiler Works", "Grace Hopper")))
        val search = shown(root, R.id.svAttendees).single() as com.norrovan.core.platformutils.views.SearchView
        // If the open-search trigger isn't shown, the click is skipped and typing goes straight to
        // the field.
        shown(search, R.id.vOpenSearch).firstOrNull()?.performClick()
        // The condition is never true, so this always idles the full second and lets the search
        // field open before text is set.
        idleUntil(1000) { false }
        search.etSearch.setText("admiral")
        // The filter keeps only the four fixture names, in list order, so other rows don't matter;
        // e.g. [org A, person A, org B, person B] must narrow to exactly [org B, person B].
        assertTrue("narrowed: ${listed(root)}", idleUntil(60_000) { listed(root).filter { it in listOf("Analytical Engines Ltd", "Ada Lovelace", "Compiler Works", "Grace Hopper") } == listOf("Compiler Works", "Grace Hopper") })
    }

    /** The note icon on Grace's row opens the notepad; the note typed and saved there reaches the server. */
    @Test
    fun aNoteTypedInTheNotepadIsSavedForTheAttendee() {
        val root = directory()
        val list = shown(root, R.id.rvAttendeesList).single() as ViewGroup
        // `single` throws if no laid-out child, or more than one, shows that name.
        val grace = (0 until list.childCount).map(list::getChildAt).single { "Grace Hopper" in visibleTexts(it) }
        shown(grace, R.id.ivAttendeeNote).single().performClick()
        assertTrue("notepad: ${visibleTexts(root)}", idleUntil(60_000) { shown(root, R.id.etNote).isNotEmpty() && "Grace Hopper" in visibleTexts(root) })
        (shown(root, R.id.etNote).single() as EditText).setText("Ask about COBOL")
        shown(root, R.id.tvSave).single().performClick()
        assertTrue("saved: ${FavouritesRoutes.notes}", idleUntil(60_000) { FavouritesRoutes.notes.any { it["entityId"] == "ep-1002" && it["noteText"] == "Ask about COBOL" } })
    }
}
