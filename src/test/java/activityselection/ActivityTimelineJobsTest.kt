/*
 * Drives the activity screens of a started app under Robolectric. Each test opens a timeline step
 * for one participant, waits for a list to fill, and taps rows and buttons in the view tree under
 * the window's decor view. It then checks either the request the app sent or the arguments a
 * nested fragment received. waitFor turns an idle that runs out into a failure listing the shown
 * texts. row and listed read RecyclerView children, and fragments walks nested fragment managers
 * so a hosted fragment can be found.
 */
package activityselection

import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import app.animation.ParticipantListHostFragment
import app.animation.ParticipantListHostParcel
import app.animation.ParticipantListMode
import beyondordinary.events.mobile.possible.R
import com.norrovan.testing.AppStartRule
import com.norrovan.testing.idleUntil
import com.norrovan.testing.shown
import com.norrovan.testing.visibleTexts
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.experimental.LazyApplication

/** The activity screens, opened from the on-going step of the dashboard's program timeline. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class ActivityTimelineJobsTest {
    @get:Rule val start = AppStartRule()

    /** Idles until [done], or fails with [what] and the texts shown under [root]. */
    private fun waitFor(root: View, what: String, timeoutMs: Long = 10_000, done: () -> Boolean) {
        // A false result from idleUntil is taken as the time running out; the message appends the
        // texts visible under root, so a failed wait shows what was on screen.
        if (!idleUntil(timeoutMs, done)) throw AssertionError("$what; shown: ${visibleTexts(root)}")
    }

    /** The row of the list [id] under [root] that shows [text]. */
    private fun row(root: View, id: Int, text: String): View =
        (shown(root, id).single() as ViewGroup).let { list -> (0 until list.childCount).map(list::getChildAt).first { text in visibleTexts(it) } }

    /**
     * Depth-first: each fragment is followed by every fragment of its child manager, so fragments
     * nested at any depth are found; an empty manager ends the recursion.
     */
    private fun fragments(manager: FragmentManager): List<Fragment> = manager.fragments.flatMap { listOf(it) + fragments(it.childFragmentManager) }

    /**
     * Each shown view with this id is cast to RecyclerView, so the id must name one; true once any
     * of them has a laid-out child, false when none is shown.
     */
    private fun listed(root: View, id: Int) = shown(root, id).any { (it as RecyclerView).childCount > 0 }

    @Test
    fun choosingATimeSlotOfAnActivityBooksIt() {
        val root = start.timelineStep("COMPLETE_ACTIVITY_SELECTION", "pp-1001").window.decorView
        waitFor(root, "activities", 120_000) { listed(root, R.id.rvActivitySelection) }
        // row fails when no child shows the text (first) or when the id matches more than one
        // shown view (single).
        row(root, R.id.rvActivitySelection, "Factory tour").performClick()
        waitFor(root, "time slots", 60_000) { listed(root, R.id.rvTimeSlots) }
        (shown(root, R.id.rvTimeSlots).single() as ViewGroup).let { slots -> (0 until slots.childCount).map(slots::getChildAt) }
            .first { shown(it, R.id.cbSelectedCheckBox).isNotEmpty() }.performClick()
        // The tap is confirmed by any shown checkbox turning checked, not by timing.
        waitFor(root, "picked") { shown(root, R.id.cbSelectedCheckBox).any { (it as android.widget.CheckBox).isChecked } }
        shown(root, R.id.clAgreementContainer).single().performClick()
        // The screen's actions hold one tap at a time: the next one waits until the agreement is taken, as a user's would.
        idleUntil(1_000) { false }
        shown(root, R.id.btnDone).single().performClick()
        // Re-read on every poll: singleOrNull is null before the request arrives and also if it
        // was sent twice, so a duplicate booking never passes the wait.
        val booking = { start.servers.server.received.singleOrNull { it.path == "myExperience/activitySelection/request/create" } }
        waitFor(root, "booked", 60_000) { booking() != null }
        // The body must equal this map exactly: the tapped activity, the one slot picked and the
        // participant's event participant id; any extra field fails.
        assertEquals(mapOf("activityId" to "act-1", "timeSlots" to listOf("aslot-1"), "eventParticipantId" to "ep-100"), booking()!!.json())
    }

    @Test
    fun anActivityAdminSeesTheirActivitiesAndOpensOnesAttendanceList() {
        // A second participant id opens the attendance step; main is kept because its fragment
        // manager is searched below.
        val main = start.timelineStep("MARK_ACTIVITY_ATTENDANCE", "np-1001")
        val root = main.window.decorView
        waitFor(root, "activities", 60_000) { listed(root, R.id.rvActivityList) }
        // Order matters: the first visible text of each row, taken in child order.
        assertEquals(listOf("Factory tour", "Wine tasting"), (shown(root, R.id.rvActivityList).single() as ViewGroup)
            .let { list -> (0 until list.childCount).map { list.getChildAt(it) } }.map { visibleTexts(it).first() })
        // Only the text holding a slash is compared, and single requires the row to show exactly
        // one such text.
        assertEquals("1 / 2 · 0 · 1", visibleTexts(row(root, R.id.rvActivityList, "Factory tour")).single { "/" in it })
        shown(row(root, R.id.rvActivityList, "Factory tour"), R.id.mbAttendanceList).single().performClick()
        waitFor(root, "attendance list", 60_000) { shown(root, R.id.viewPager).isNotEmpty() }
        // The host fragment is searched among all fragments, nested ones included, and exactly one
        // must exist; its parcel is stored under the parcel class's name.
        val parcel = fragments(main.supportFragmentManager).filterIsInstance<ParticipantListHostFragment>().single().requireArguments()
            .getParcelable<ParticipantListHostParcel>(ParticipantListHostParcel::class.java.name)!!
        assertEquals(listOf("act-1", ParticipantListMode.MARK_ATTENDANCE_OF_PARTICIPANTS), listOf(parcel.activityId, parcel.activityParticipantListMode))
    }
}
