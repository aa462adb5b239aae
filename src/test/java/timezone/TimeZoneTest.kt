/*
 * Opens "My availability" from the program card on the main screen. From there it opens the time
 * zone sheet, checks the three zones offered, picks EDT and saves. It waits for the sheet to close
 * and for a new fetchTimeSessions request, then reopens the sheet and expects EDT alone to be
 * checked. waitFor turns a timed-out idleUntil into an IllegalStateException that lists the
 * visible texts, and sheet() tells the zone sheet apart from other dialogs by its radio selectors.
 */
package timezone

import android.view.View
import android.widget.RadioButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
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
import org.robolectric.shadows.ShadowDialog

/** Ada picks another time zone from her availability; her availability reloads and the sheet keeps it. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class TimeZoneTest {
    @get:Rule val start = AppStartRule()

    private fun waitFor(what: String, root: View, done: () -> Boolean) =
        check(idleUntil(60_000, done)) { "$what: ${visibleTexts(root)}" }

    /** The row of a list that holds [view]. */
    private fun rowOf(view: View): View = if (view.parent is RecyclerView) view else rowOf(view.parent as View)

    /**
     * This gives null when no dialog exists, when the latest one is no longer showing, or when it
     * has no rbRadioSelector, so another dialog is never taken for the sheet.
     */
    private fun sheet(): View? = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView
        ?.takeIf { shown(it, R.id.rbRadioSelector).isNotEmpty() }

    /**
     * Counts the requests the server recorded for that path; the test compares the count before
     * and after saving.
     */
    private fun availabilityLoads() = start.servers.server.received.count { it.path == "norleVik/fetchTimeSessions" }

    private fun zones(sheet: View) = shown(sheet, R.id.rbRadioSelector).map { it as RadioButton }

    /** Taps the time zone switch (again while a tap falls in its throttle) until the sheet shows the zones. */
    private fun openSheet(root: View): View {
        waitFor("sheet", root) {
            // The switch is clicked only while no dialog shows, so repeated polls don't tap it
            // again behind an open dialog.
            if (ShadowDialog.getLatestDialog()?.isShowing != true) shown(root, R.id.tsTimeZoneSwitch).firstOrNull()?.performClick()
            sheet() != null
        }
        // waitFor returns nothing, so the sheet is looked up again once the wait has found it.
        return sheet()!!
    }

    @Test
    fun pickingAnotherTimeZoneKeepsIt() {
        val root = start.mainScreen().window.decorView
        waitFor("program card", root) { shown(root, R.id.rvProgramActions).isNotEmpty() }
        // single throws if no row, or more than one, reads "My availability".
        rowOf(shown(root, R.id.tvProgramActionName).single { (it as TextView).text == "My availability" }).performClick()
        waitFor("availability", root) { shown(root, R.id.cbSlot).isNotEmpty() }

        val sheet = openSheet(root)
        assertEquals(listOf("BST - British Summer Time", "CEST - Central European Summer Time", "EDT - Eastern Daylight Time"), zones(sheet).map { it.text.toString() })
        (zones(sheet).single { it.text.startsWith("EDT") }.parent as View).performClick()
        // take(3) shortens "EDT - Eastern Daylight Time" to "EDT", and the list must hold exactly
        // one checked zone.
        waitFor("picked", sheet) { zones(sheet).filter { it.isChecked }.map { it.text.take(3) } == listOf("EDT") }
        // The count is taken before saving, so the wait below needs a load made after the save.
        val loads = availabilityLoads()
        shown(sheet, R.id.tvTimeZoneUpdateSave).single().performClick()
        waitFor("closed and availability reloaded", root) { sheet() == null && availabilityLoads() > loads }
        waitFor("slots shown again", root) { shown(root, R.id.cbSlot).isNotEmpty() }

        assertEquals(listOf("EDT - Eastern Daylight Time"), zones(openSheet(root)).filter { it.isChecked }.map { it.text.toString() })
    }
}
