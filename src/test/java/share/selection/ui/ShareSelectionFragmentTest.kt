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
import stubserver.AgendaRoutes
import stubserver.SelectionsRoutes

/** I.9: from the matchmaking recipient list, Ada shares her selections with a colleague and takes the share back. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class ShareSelectionFragmentTest {
    @get:Rule val start = AppStartRule()

    private fun shared() = SelectionsRoutes.shares.map { it["by"] to it["to"] }

    /** The row of the shown colleague called [name]. */
    private fun colleague(root: View, name: String): View {
        var view: View = shown(root, R.id.tvShareSelectionParticipantName).first { visibleTexts(it) == listOf(name) }
        while (view.parent !is RecyclerView) view = view.parent as View
        return view
    }

    @Suppress("UNCHECKED_CAST")
    @Test
    fun tappingAColleagueSharesMySelectionsAndTappingAgainUnshares() {
        val program = (AgendaRoutes.events.getValue("ev-100")["programs"] as List<MutableMap<String, Any?>>).single { it["id"] == "prog-1" }
        program["timelineActions"] = listOf(mapOf("displayOrder" to 1, "actions" to listOf(mapOf("dashboardActionType" to "REQUEST_BY_PARTICIPANT",
            "displayOrder" to 1, "appliesTo" to "MEETING_PARTICIPANT", "metadata" to emptyMap<String, Any>(), "activityStatus" to "NOT_COMPLETED",
            "activityAction" to "VIEW", "entityId" to "np-1001", "stateStatus" to "ON_GOING", "time" to mapOf("timeFrom" to "2025-06-02 09:00:00",
            "timeTo" to "2025-06-30 18:00:00", "timeZone" to "Europe/London", "timeZoneDisplayStr" to "BST")))))
        val root = start.mainScreen().window.decorView
        // The sponsor ad is an outside image that can't load here: its placeholder would take the whole screen.
        (shown(root, R.id.ivSponsor).single() as com.norrovan.base.SponsorView).placeholderView.visibility = View.GONE
        assertTrue("timeline step: ${visibleTexts(root)}", idleUntil(60_000) { shown(root, R.id.viewActionButton).isNotEmpty() })
        shown(root, R.id.viewActionButton).single().performClick()
        assertTrue("share button: ${visibleTexts(root)}", idleUntil(60_000) { shown(root, R.id.ivShareMySelections).isNotEmpty() })
        shown(root, R.id.ivShareMySelections).single().performClick()
        assertTrue("colleagues: ${visibleTexts(root)}", idleUntil(60_000) { shown(root, R.id.tvShareSelectionParticipantName).isNotEmpty() })
        colleague(root, "Augusta King").performClick()
        assertTrue("shared", idleUntil(60_000) { shared() == listOf("np-1001" to "np-1006") })
        assertTrue("ticked", idleUntil { shown(colleague(root, "Augusta King"), R.id.cbShareSelectionParticipantCheckbox).any { (it as CheckBox).isChecked } })
        idleUntil(1000) { false }
        colleague(root, "Augusta King").performClick()
        assertTrue("unshared", idleUntil(60_000) { shared().isEmpty() })
        assertEquals(emptyList<Any>(), shared())
    }
}
