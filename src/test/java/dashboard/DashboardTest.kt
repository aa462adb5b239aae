/*
 * Runs the app under Robolectric through AppStartRule, which hands each test a started screen: the
 * event dashboard, a second registration's event list, or More. Every test follows the same order.
 * It first waits with idleUntil for a view to appear or load, then reads its text, then checks
 * what the stub server recorded (start.servers.server.received, AgendaRoutes.resentTickets).
 * Reading before the wait would find empty or missing views. Views are looked up through the text
 * helper and shown, always from a window's decorView, so dialogs and sheets are searched through
 * their own windows.
 */
package dashboard

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import beyondordinary.events.mobile.possible.R
import com.norrovan.base.SponsorView
import com.norrovan.feature.main.MainActivity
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
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowDialog
import stubserver.AgendaRoutes

/** The event's dashboard that the start opens, its program's timeline, all my events and the registration's More actions. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class DashboardTest {
    @get:Rule val start = AppStartRule()

    /**
     * Reads the last shown view with the id, so when several share it, the later one in the list
     * wins; last() throws NoSuchElementException when none is shown.
     */
    private fun text(root: View, id: Int) = (shown(root, id).last() as TextView).text.toString()

    @Test
    @Config(qualifiers = "w411dp-h891dp-xxhdpi") // a phone's screen, as the start's
    fun theDashboardShowsTheEventItsProgramTheExploreActionsAndTheSponsorBanner() {
        val root = start.mainScreen().window.decorView
        // The name fills in only after the event loads, so the text is read only once it is
        // non-empty.
        assertTrue("event name", idleUntil { shown(root, R.id.tvEventName).any { (it as TextView).text.isNotEmpty() } })
        assertEquals("Engines Summit 2025", text(root, R.id.tvEventName))
        // The two ids are read in this order, so the expected list pairs the program name with its
        // location.
        assertEquals(listOf("Investor Meetings", "Hall B"), listOf(R.id.tvProgramName, R.id.tvProgramLocation).map { text(root, it) })
        // The program's image shows at its placeholder's size, its actions beneath it on the first screen.
        val image = shown(root, R.id.ivProgramImage).single() as ImageView
        // A drawable whose height equals its own intrinsic height means the image has loaded and
        // is laid out at its natural size, not stretched to the placeholder.
        assertTrue("program image", idleUntil(30_000) { image.drawable != null && image.height == image.drawable.intrinsicHeight })
        // getLocationInWindow fills an [x, y] pair; index 1 is the top edge, which must lie above
        // the window's bottom for the actions to be on the first screen.
        val actions = IntArray(2).also { shown(root, R.id.rvProgramActions).single().getLocationInWindow(it) }
        assertTrue("actions at ${actions[1]} of ${root.height}, image ${image.height}", actions[1] < root.height)
        val sponsor = shown(root, R.id.ivSponsor).single() as SponsorView
        // Both are required: the drawable must be set and the loading view hidden, or the banner
        // may still show its spinner.
        assertTrue("sponsor banner", idleUntil(30_000) { sponsor.imageView.drawable != null && !sponsor.loadingView.isShown })
        // Proves the banner was fetched from the stub server at this path rather than from a
        // cache.
        assertTrue(start.servers.server.received.any { it.path == "files/ads/engines.png" })

        val tabs = shown(root, R.id.rvTabs).single() as ViewGroup
        // Index 1 is the second tab, which opens Explore.
        tabs.getChildAt(1).performClick()
        assertTrue("explore", idleUntil { shown(root, R.id.rvExploreActions).isNotEmpty() })
        // take(2) checks only the first two actions, so more actions may follow.
        assertEquals(listOf("Agenda", "Speakers"), visibleTexts(shown(root, R.id.rvExploreActions).single()).take(2))
    }

    @Test
    fun aProgramsTimelineListsItsSteps() {
        val root = start.mainScreen().window.decorView
        val actions = shown(root, R.id.rvProgramActions).single() as ViewGroup
        (0 until actions.childCount).map { actions.getChildAt(it) }.single { visibleTexts(it) == listOf("Timeline") }.performClick()
        // The safe calls keep polling while no dialog exists yet; the sheet counts as ready when
        // it shows three step names.
        assertTrue("timeline", idleUntil(30_000) { ShadowDialog.getLatestDialog()?.window?.decorView?.let { shown(it, R.id.tvName) }?.size == 3 })
        val sheet = ShadowDialog.getLatestDialog().window!!.decorView
        assertEquals("Investor Meetings", text(sheet, R.id.tvProgramName))
        assertEquals(listOf("Complete your profile", "Accept meetings", "Share your receipts"), shown(sheet, R.id.tvName).map { (it as TextView).text.toString() })
        assertEquals(listOf("Ended on Sun, Jun 01 6:00 PM BST", "By Mon, Jun 09 6:00 PM BST", "By Mon, Jun 30 6:00 PM BST"), shown(sheet, R.id.tvTime).map { (it as TextView).text.toString() })
        // last picks the latest timeline request, which must name the program that was tapped.
        val asked = start.servers.server.received.last { it.path == "participant/getTimeline" }
        assertEquals("prog-1", asked.query("programId"))
    }

    @Test
    fun aRegistrationWithTwoEventsListsThemAndOpensTheOneTapped() {
        val root = start.mainScreen(index = 1).window.decorView // Grace Hopper: ev-100 and ev-200
        val events = shown(root, R.id.rvAllEvents).single() as ViewGroup
        assertEquals(listOf("Engines Summit 2025", "Jun\u00A010-12, 2025", "Compilers Forum", "Sep\u00A01-2, 2025"), visibleTexts(events))
        events.getChildAt(1).performClick()
        assertTrue("event opened", idleUntil(30_000) { shown(root, R.id.ivDashboardBack).isNotEmpty() })
        // The name is read inside the dashboard toolbar only, so other tvEventName views elsewhere
        // in the window cannot match.
        assertEquals("Compilers Forum", text(shown(root, R.id.tbDashboard).single(), R.id.tvEventName))
    }

    @Test
    fun resendingTheTicketFromMoreAsksTheServerAndSaysItWasSent() {
        val main: MainActivity = start.moreScreen()
        val root = main.window.decorView
        val items = shown(root, R.id.rvItems).single() as ViewGroup
        (0 until items.childCount).map { items.getChildAt(it) }.single { "Resend my ticket" in visibleTexts(it) }.performClick()
        // snackbar_text is the Material Snackbar's message view; it stays null until a snackbar is
        // shown.
        assertTrue("sent", idleUntil(30_000) { root.findViewById<TextView>(com.google.android.material.R.id.snackbar_text) != null })
        assertEquals("E-mail sent", root.findViewById<TextView>(com.google.android.material.R.id.snackbar_text).text.toString())
        // The stub records each resend by registration id, so exactly one request was made.
        assertEquals(listOf("rp-1001"), AgendaRoutes.resentTickets)
    }
}
