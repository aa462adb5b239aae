package app.acceptreject

import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import beyondordinary.events.mobile.possible.R
import com.norrovan.feature.deeplinkreceiver.DeepLinkReceiverActivity
import com.norrovan.feature.main.MainActivity
import com.norrovan.launch.LaunchActivity
import com.norrovan.testing.AppStartRule
import com.norrovan.testing.idleUntil
import com.norrovan.testing.nextStartedActivity
import com.norrovan.testing.shown
import com.norrovan.testing.visibleTexts
import okio.ByteString.Companion.encodeUtf8
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication
import stubserver.SelectionsRoutes

/** G.3: the invitation link of an e-mail answers the invitation, and the app shows the answer. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class ActivityAcceptRejectFragmentTest {
    @get:Rule val start = AppStartRule()

    /** Idles until [done], or fails with [what] and the texts shown under [root]. */
    private fun waitFor(root: View, what: String, timeoutMs: Long = 10_000, done: () -> Boolean) {
        if (!idleUntil(timeoutMs, done)) throw AssertionError("$what; shown: ${visibleTexts(root)}")
    }

    /** The texts that the Compose views under [view] show. */
    private fun composeTexts(view: View): List<String> = when (view) {
        is ViewRootForTest -> {
            fun walk(node: SemanticsNode): List<String> =
                node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } + node.children.flatMap(::walk)
            walk(view.semanticsOwner.unmergedRootSemanticsNode).filter { it.isNotBlank() }
        }
        is ViewGroup -> (0 until view.childCount).flatMap { composeTexts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** The link Ada follows, through the deep-link receiver and the start: the main screen it opens. */
    private fun follow(link: String): MainActivity {
        start.signIn()
        val receiver = Robolectric.buildActivity(DeepLinkReceiverActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse(link))).setup().get()
        assertTrue("start", idleUntil { nextStartedActivity(receiver) == LaunchActivity::class.java })
        val launch = Robolectric.buildActivity(LaunchActivity::class.java, shadowOf(receiver).nextStartedActivity).setup().get()
        assertTrue("main screen", idleUntil(60_000) { nextStartedActivity(launch) == MainActivity::class.java })
        return Robolectric.buildActivity(MainActivity::class.java, shadowOf(launch).nextStartedActivity).setup().get()
    }

    @Test
    fun acceptingAnInvitationFromItsLinkStoresTheAnswerAndShowsTheActivity() {
        val id = "inv-1".encodeUtf8().base64()
        val status = "Accepted".encodeUtf8().base64()
        val root = follow("https://events.example.com/redirect?route=agendaParticipationInvite&ppId=$id&status=$status").window.decorView
        waitFor(root, "answer shown", 60_000) { shown(root, R.id.cvActivityAcceptReject).any { "Wine tasting" in composeTexts(it) } }
        assertEquals("Accepted", SelectionsRoutes.invitations.single { it["id"] == "inv-1" }["status"])
        assertEquals(listOf("activity.invitation.accepted", "Wine tasting"), composeTexts(shown(root, R.id.cvActivityAcceptReject).single()).take(2))
        assertEquals("activity.invitation.title", (shown(root, R.id.tvActivityAcceptRejectScreenTitle).single() as TextView).text.toString())
    }
}
