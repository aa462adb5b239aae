/*
 * Drives the link receiver through AppStartRule and checks where each link leads. The first test
 * checks that a login redirect link starts LaunchActivity with a DashboardTarget built from the
 * link's token. The other tests follow a link through to the main screen and inspect its views.
 * Before starting, follow edits the shared AgendaRoutes event data so that program prog-1 lists
 * the participant ids the links name. Each of those tests then waits with idleUntil, for up to 60
 * seconds, for the screen that the link's path selects.
 */
package com.norrovan.feature.deeplinkreceiver

import android.view.View
import android.widget.TextView
import app.ui.NavigationTarget
import beyondordinary.events.mobile.possible.R
import com.norrovan.launch.LaunchActivity
import com.norrovan.testing.AppStartRule
import com.norrovan.testing.formField
import com.norrovan.testing.formShown
import com.norrovan.testing.idleUntil
import com.norrovan.testing.nextStartedActivity
import com.norrovan.testing.shown
import com.norrovan.testing.visibleTexts
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication
import stubserver.AgendaRoutes

/** A link opens the start with the target its rule gives, and the main screen opens that target's screen. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class DeepLinkReceiverActivityTest {
    @get:Rule val start = AppStartRule()

    @Test
    fun aLoginRedirectLinkStartsTheAppWithItsToken() {
        // The token in the query string is expected to come back, unchanged, inside the
        // DashboardTarget checked below.
        val receiver = start.receive("https://sampleevent24.events.example.com/redirect?route=login&token=al-7f3c9e21")
        // idleUntil yields a Boolean for assertTrue, so a receiver that never starts
        // LaunchActivity fails with the message "start opened".
        assertTrue("start opened", idleUntil { nextStartedActivity(receiver) == LaunchActivity::class.java })
        // Reads the started Intent itself; this key is the same one LaunchActivityTest puts the
        // target under when it launches the start directly.
        val target = shadowOf(receiver).nextStartedActivity.getParcelableExtra<NavigationTarget>("extra_deeplinkAction")
        assertEquals(NavigationTarget.DashboardTarget("al-7f3c9e21"), target)
        // Once the receiver has handed the link on, it must be finishing.
        assertTrue(receiver.isFinishing)
    }

    /**
     * Ada, signed in, follows [link] (its id one of her program participants in prog-1, as the stand-in's
     * selection and profile data name her): the root of the main screen the start opens.
     */
    @Suppress("UNCHECKED_CAST")
    private fun follow(link: String): View {
        // Casts the shared event map down to its programs; single throws if prog-1 is absent or
        // repeated, so a change to the agenda data fails here first.
        val program = (AgendaRoutes.events.getValue("ev-100")["programs"] as List<MutableMap<String, Any?>>).single { it["id"] == "prog-1" }
        // The participant list is replaced before start.follow, so the screens load both ids the
        // links use, np-1001 and ep-100, on their first request.
        program["programParticipants"] = listOf("np-1001", "ep-100").map { mapOf("id" to it, "uiVersion" to 2, "norleVikType" to "MEETING_PARTICIPANT") }
        // start.follow returns the main screen's activity; its decor view is the root that shown
        // and visibleTexts search.
        return start.follow(link).window.decorView
    }

    @Test
    fun aSurveyLinkOpensTheFeedbackForm() {
        val root = follow("https://sampleevent24.events.example.com/feedback?id=np-1001")
        // The form title appears only once the form has loaded, so it is the signal to wait for.
        assertTrue("form", idleUntil(60_000) { shown(root, R.id.tvFormTitle).isNotEmpty() })
        // first() is used because each id may match more than one shown view.
        assertEquals(listOf("Feedback", "Event feedback"), listOf(R.id.tvScreenTitle, R.id.tvFormTitle).map { (shown(root, it).first() as TextView).text.toString() })
    }

    @Test
    fun aSelectionLinkOpensTheRecipientList() {
        val root = follow("https://sampleevent24.events.example.com/selection?id=np-1001")
        val people = listOf("Augusta King", "Grace Hopper", "Charles Babbage", "Mary Somerville", "Alan Turing")
        // Passes as soon as any visible text in the list is one of the five names; neither order
        // nor count is checked.
        assertTrue("recipients", idleUntil(60_000) { shown(root, R.id.rvSelectionsList).any { visibleTexts(it).any(people::contains) } })
    }

    @Test
    fun aProfileLinkOpensMyMeetingProfile() {
        val root = follow("https://sampleevent24.events.example.com/profile?id=ep-100")
        assertTrue("form", formShown(root))
        // take(2) keeps the field's label and its first value; the non-breaking space and the
        // asterisk are part of the expected label text.
        assertEquals(listOf("Headline\u00a0*", "Looking for partners"), visibleTexts(formField(root, "Headline")).take(2))
    }

    @Test
    fun aLinkNoRuleClaimsOpensTheDashboard() {
        val root = follow("https://sampleevent24.events.example.com/somewhere")
        // A path with no rule must still reach the dashboard, recognised by the event name inside
        // its data container.
        assertTrue("dashboard", idleUntil(60_000) { shown(root, R.id.flDashboardDataFragmentContainer).any { "Engines Summit 2025" in visibleTexts(it) } })
    }
}
