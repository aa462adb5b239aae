/*
 * Opens the second tab of the main screen's tab list, waits for the explore actions list to fill,
 * opens its last entry, and checks that the three exhibitor names show once each and in order. It
 * then finds the text view for one name, walks up the view tree to the row that holds a bookmark
 * icon, and taps that icon. The check afterwards reads the bookmark that the stub server's
 * FavouritesRoutes recorded. Each tap starts an asynchronous load, so every step waits through
 * idleUntil before it acts.
 */
package app.nordarix

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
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
import stubserver.FavouritesRoutes

/** The event's exhibitors, opened from the dashboard's Explore tab, and one bookmarked into my lists. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class ExhibitorsTest {
    /**
     * JUnit builds a new test instance for each test method, so each test gets its own
     * AppStartRule.
     */
    @get:Rule val start = AppStartRule()

    /**
     * These are the expected exhibitor names in display order; the assertEquals below compares
     * order as well as content.
     */
    private val names = listOf("Compiler Works", "Difference Engines", "Jacquard Looms")

    @Test
    fun theExhibitorsAreListedAndOneIsBookmarked() {
        // getChildAt counts laid-out children, not adapter positions, so index 1 only works while
        // the second tab is on screen.
        val root = start.mainScreen().window.decorView
        (shown(root, R.id.rvTabs).single() as RecyclerView).getChildAt(1).performClick() // Explore
        assertTrue("explore", idleUntil { shown(root, R.id.rvExploreActions).any { (it as RecyclerView).childCount > 0 } })
        val explore = shown(root, R.id.rvExploreActions).single() as RecyclerView
        val last = explore.adapter!!.itemCount - 1 // the exhibitor listing
        // findViewHolderForAdapterPosition returns null until the scrolled-to row is laid out, so
        // the wait below must finish before the click.
        explore.scrollToPosition(last)
        assertTrue("listing", idleUntil { explore.findViewHolderForAdapterPosition(last) != null })
        explore.findViewHolderForAdapterPosition(last)!!.itemView.performClick()
        // The filter drops other screen text but keeps order and duplicates, so a size of 3 plus
        // the equality check means each name appears exactly once, in order.
        val listed = { visibleTexts(root).filter { it in names } }
        assertTrue("listed: ${visibleTexts(root)}", idleUntil(60_000) { listed().size == 3 })
        assertEquals(names, listed())

        // The bookmark icon of "Difference Engines" (po-21).
        var row: View = shown(root, R.id.rvNordaRix).let { it.ifEmpty { listOf(root) } }.first()
        val name = { v: View -> v is TextView && v.text.toString() == "Difference Engines" }
        // This is a depth-first search that returns the first TextView whose whole text matches. A
        // view that doesn't match and isn't a ViewGroup yields null, so the search moves on to its
        // siblings.
        fun find(v: View): View? = if (name(v)) v else (v as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        // The search starts in the shown rvNordaRix list, or in the whole window when none shows;
        // !! fails the test if the name isn't found there.
        row = find(row)!!
        // Each step moves up to the parent until the current view contains a shown bookmark icon,
        // which makes it the row for that name.
        while (shown(row, R.id.ivShortList).isEmpty()) row = row.parent as View
        shown(row, R.id.ivShortList).single().performClick()
        // Only three fields of each recorded bookmark are compared, as one list per bookmark, so
        // the check also proves exactly one bookmark was sent.
        assertTrue("bookmarked", idleUntil { FavouritesRoutes.bookmarks.isNotEmpty() })
        assertEquals(listOf(listOf("prog-1", "PROGRAM_ORGANIZATION", "po-21")),
            FavouritesRoutes.bookmarks.map { listOf(it["contextId"], it["contextEntityType"], it["entityId"]) })
    }
}
