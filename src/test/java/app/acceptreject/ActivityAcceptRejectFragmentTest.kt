/*
 * Follows an invitation link whose id and status are Base64 of their UTF-8 bytes. It then checks
 * the invitation stored by the selections route and the Compose card that shows the answer.
 * composeTexts lays out each Compose root in the view tree and collects texts from its unmerged
 * semantics nodes. waitFor turns a wait that runs out into a failure listing the visible texts.
 */
package app.acceptreject

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import beyondordinary.events.mobile.possible.R
import com.norrovan.testing.AppStartRule
import com.norrovan.testing.idleUntil
import com.norrovan.testing.shown
import com.norrovan.testing.visibleTexts
import okio.ByteString.Companion.encodeUtf8
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.experimental.LazyApplication
import stubserver.SelectionsRoutes

/** The invitation link of an e-mail answers the invitation, and the app shows the answer. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class ActivityAcceptRejectFragmentTest {
    /**
     * Starts the app and its server for the test; follow opens the app from a link.
     */
    @get:Rule val start = AppStartRule()

    /** Idles until [done], or fails with [what] and the texts shown under [root]. */
    private fun waitFor(root: View, what: String, timeoutMs: Long = 10_000, done: () -> Boolean) {
        if (!idleUntil(timeoutMs, done)) throw AssertionError("$what; shown: ${visibleTexts(root)}")
    }

    /** The texts that the Compose views under [view] show, laid out first as a frame would. */
    @OptIn(ExperimentalComposeUiApi::class)
    private fun composeTexts(view: View): List<String> = when (view) {
        is ViewRootForTest -> {
            // Lays out before reading, so the semantics tree matches the current state without
            // waiting for a frame.
            view.measureAndLayoutForTest()
            // Depth-first: a node's own Text values come before its children's, and a node with no
            // Text adds nothing.
            fun walk(node: SemanticsNode): List<String> =
                node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } + node.children.flatMap(::walk)
            // The unmerged tree reaches each text node separately; blank texts are dropped.
            walk(view.semanticsOwner.unmergedRootSemanticsNode).filter { it.isNotBlank() }
        }
        is ViewGroup -> (0 until view.childCount).flatMap { composeTexts(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun acceptingAnInvitationFromItsLinkStoresTheAnswerAndShowsTheActivity() {
        val id = "inv-1".encodeUtf8().base64()
        val status = "Accepted".encodeUtf8().base64()
        val root = start.follow("https://sampleevent24.events.example.com/redirect?route=agendaParticipationInvite&ppId=$id&status=$status").window.decorView
        waitFor(root, "answer shown", 60_000) { shown(root, R.id.cvActivityAcceptReject).any { "Wine tasting" in composeTexts(it) } }
        // Reads the route's stored invitation, so it proves the link's status reached the server.
        assertEquals("Accepted", SelectionsRoutes.invitations.single { it["id"] == "inv-1" }["status"])
        // The first two texts, in semantics order, must be the status and then the activity name.
        assertEquals(listOf("Accepted", "Wine tasting"), composeTexts(shown(root, R.id.cvActivityAcceptReject).single()).take(2))
        assertEquals("Activity invitations", (shown(root, R.id.tvActivityAcceptRejectScreenTitle).single() as TextView).text.toString())
    }
}
