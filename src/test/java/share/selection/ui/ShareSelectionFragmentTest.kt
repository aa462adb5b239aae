/*
 * Starts the app at the timeline step "REQUEST_BY_PARTICIPANT" and opens the share list. The test
 * taps the colleague "Augusta King" and waits until the server's shares hold exactly np-1001 to
 * np-1006 and that row's checkbox is ticked. It then taps the row again and waits until no share
 * is left. shared() reduces each recorded share to its by and to pair, so each check compares the
 * whole recorded list.
 */
package share.selection.ui

import android.view.View
import android.widget.CheckBox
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
import stubserver.SelectionsRoutes

/** From the matchmaking recipient list, Ada shares her selections with a colleague and takes the share back. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class ShareSelectionFragmentTest {
    @get:Rule val start = AppStartRule()

    private fun shared() = SelectionsRoutes.shares.map { it["by"] to it["to"] }

    /** The row of the shown colleague called [name]. */
    private fun colleague(root: View, name: String): View {
        // first throws NoSuchElementException when no shown name view has exactly [name] as its
        // visible texts.
        var view: View = shown(root, R.id.tvShareSelectionParticipantName).first { visibleTexts(it) == listOf(name) }
        // The loop climbs to the direct child of the RecyclerView, which is the row that takes the
        // click. A view outside any RecyclerView fails the cast once its parent is no longer a
        // View.
        while (view.parent !is RecyclerView) view = view.parent as View
        return view
    }

    @Test
    fun tappingAColleagueSharesMySelectionsAndTappingAgainUnshares() {
        val root = start.timelineStep("REQUEST_BY_PARTICIPANT").window.decorView
        // The message carries the screen's visible texts, so a timeout shows what was on screen
        // instead.
        assertTrue("share button: ${visibleTexts(root)}", idleUntil(60_000) { shown(root, R.id.ivShareMySelections).isNotEmpty() })
        shown(root, R.id.ivShareMySelections).single().performClick()
        assertTrue("colleagues: ${visibleTexts(root)}", idleUntil(60_000) { shown(root, R.id.tvShareSelectionParticipantName).isNotEmpty() })
        colleague(root, "Augusta King").performClick()
        assertTrue("shared", idleUntil(60_000) { shared() == listOf("np-1001" to "np-1006") })
        // The row is looked up again here rather than kept from the first tap.
        assertTrue("ticked", idleUntil { shown(colleague(root, "Augusta King"), R.id.cbShareSelectionParticipantCheckbox).any { (it as CheckBox).isChecked } })
        // This condition never holds, so the call only idles for its whole limit before the second
        // tap, and its false result is ignored.
        idleUntil(1000) { false }
        colleague(root, "Augusta King").performClick()
        assertTrue("unshared", idleUntil(60_000) { shared().isEmpty() })
        assertEquals(emptyList<Any>(), shared())
    }
}
