package participantlist

import android.Manifest
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import beyondordinary.events.mobile.possible.R
import com.google.android.material.button.MaterialButton
import com.journeyapps.barcodescanner.BarcodeView
import com.norrovan.testing.AppStartRule
import com.norrovan.testing.allViews
import com.norrovan.testing.scan
import com.norrovan.testing.idleUntil
import com.norrovan.testing.shown
import com.norrovan.testing.visibleTexts
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication
import stubserver.ContactsRoutes

/** An activity admin marks attendance in the activity's participant list, or by scanning a badge. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class AttendanceJobsTest {
    @get:Rule val start = AppStartRule()

    /** The row of the list [id] under [root] that shows [text], scrolled to as a user would. */
    private fun row(root: View, id: Int, text: String): View {
        val list = shown(root, id).single() as RecyclerView
        for (position in 0..(list.adapter?.itemCount ?: 0)) {
            (0 until list.childCount).map(list::getChildAt).firstOrNull { text in visibleTexts(it) }?.let { return it }
            list.scrollToPosition(position)
            idleUntil(200) { false }
        }
        error("no $text in ${visibleTexts(list)}")
    }

    /** Ada's "mark attendance" step of her program's timeline, then "Factory tour"'s [button] (list or scan): its pager, once shown. */
    private fun attendance(button: Int): View {
        val root = start.timelineStep("MARK_ACTIVITY_ATTENDANCE").window.decorView
        assertTrue("activities", idleUntil(60_000) { shown(root, R.id.rvActivityList).any { (it as ViewGroup).childCount > 0 } })
        shown(row(root, R.id.rvActivityList, "Factory tour"), button).single().performClick()
        assertTrue("attendance list", idleUntil(60_000) { shown(root, R.id.viewPager).isNotEmpty() })
        return root
    }

    @Suppress("UNCHECKED_CAST")
    private fun status(id: String) = (ContactsRoutes.activities.single { it["id"] == "act-1" }["participation"] as List<Map<String, Any?>>).single { it["id"] == id }["status"]

    @Test
    fun tappingAnUnattendedParticipantMarksThemAttended() {
        val root = attendance(R.id.mbAttendanceList)
        assertTrue("listed: ${visibleTexts(root)}", idleUntil(60_000) { shown(root, R.id.rvParticipantList).any { (it as ViewGroup).childCount > 0 } })
        // "Check in" stands on the adapter's light box, which the button's theme tint leaves as it is.
        val checkIn = shown(row(root, R.id.rvParticipantList, "Grace Hopper"), R.id.mbStatus).single() as MaterialButton
        assertEquals("Check in", checkIn.text.toString())
        assertNull(checkIn.background.colorFilter)
        row(root, R.id.rvParticipantList, "Grace Hopper").performClick()
        assertTrue("marked", idleUntil(60_000) { status("pa-1") == "Attended" })
    }

    @Test
    fun scanningAParticipantsBadgeChecksThemIn() {
        shadowOf(start.application).grantPermissions(Manifest.permission.CAMERA)
        val root = attendance(R.id.mbMarkAttendance)
        assertTrue("scanner: ${visibleTexts(root)}", idleUntil(60_000) { allViews(root).any { it is BarcodeView && it.isShown } })
        scan(root, "QR-rp-1002")
        assertTrue("checked in", idleUntil(60_000) { status("pa-1") == "Attended" })
    }
}
