/*
 * Walks the app by touch from the launch screen through log-in to the home, each home tab's lists,
 * and the More screen, running usable on every screen, sheet or dialog reached. visit holds the
 * tap, check and return cycle: it drains queued activity starts, taps, waits for a change, checks
 * whichever of a new dialog, a started activity or the changed main screen appears, then backs
 * out. Faults from visited screens collect in faults so the walk goes on past them. A fault on the
 * log-in, dashboard, tab or More screens fails the test at once.
 */
package com.norrovan

import android.view.ViewGroup
import android.app.Activity
import androidx.activity.ComponentActivity
import android.view.View
import android.widget.EditText
import beyondordinary.events.mobile.possible.R
import com.norrovan.feature.main.MainActivity
import com.norrovan.launch.LaunchActivity
import com.norrovan.login.LoginActivity
import com.norrovan.testing.AppStartRule
import com.norrovan.testing.AppTestRunner
import com.norrovan.testing.allViews
import com.norrovan.testing.idleUntil
import com.norrovan.testing.nextStartedActivity
import com.norrovan.testing.shown
import com.norrovan.testing.tap
import com.norrovan.testing.usable
import com.norrovan.testing.visibleTexts
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowDialog

/**
 * The screens within three touches of the start, walked by touch on a phone of 360 by 740 dp: each shown
 * control and text has a size and lies on the screen (or in its list), and each tap reaches its control.
 * Each screen's views are printed with their size and place, and its picture saved (build folder, screenshots/).
 */
@RunWith(AppTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xxhdpi")
class ScreenWalkTest {
    @get:Rule val start = AppStartRule()

    @Test
    fun theScreensNearTheStartAreUsableOnAPhone() {
        // Frames are paused so drawing follows the test's clock, as in StartApp.
        ShadowChoreographer.setPaused(true)
        System.setProperty("chat.baseUrl", start.servers.server.baseUrl)
        startUpProvider() // the manifest's start-up provider: the session observers start the chat after log-in
        val launch = Robolectric.buildActivity(LaunchActivity::class.java).setup().get()
        // check rather than an assertion: without the log-in screen the walk cannot go on, and the
        // message names the step that stalled.
        check(idleUntil(60_000) { nextStartedActivity(launch) == LoginActivity::class.java }) { "log-in" }
        // The log-in activity is built from the very intent the launch screen started, so its
        // extras reach it.
        val login = Robolectric.buildActivity(LoginActivity::class.java, shadowOf(launch).nextStartedActivity).setup().get()
        // A condition that is never true makes idleUntil just run the clock for the given time,
        // letting loads and animations settle.
        idleUntil(2_000) { false }
        usable(login.window.decorView, "login")
        tap(login.window.decorView, login.findViewById(R.id.tvForgetPwd))
        usable(login.window.decorView, "recover-password")
        // Back leaves the recover-password view so the log-in form is on screen before its fields
        // are filled.
        login.onBackPressedDispatcher.onBackPressed()
        idleUntil(2_000) { false }
        // Each field is tapped first, so the tap check covers it, and then its text is set
        // directly.
        mapOf(R.id.etUname to "ada.lovelace@example.com", R.id.etPass to "Engine#1843").forEach { (field, text) ->
            tap(login.window.decorView, login.findViewById(field))
            login.findViewById<EditText>(field).setText(text)
        }
        tap(login.window.decorView, login.findViewById(R.id.relativeLayout2))
        check(idleUntil(60_000) { nextStartedActivity(login) == MainActivity::class.java }) { "main screen" }
        val main = Robolectric.buildActivity(MainActivity::class.java, shadowOf(login).nextStartedActivity).setup().get()
        val root = main.window.decorView
        check(idleUntil(60_000) { shown(root, R.id.rvTabs).any { (it as ViewGroup).childCount > 0 } }) { "tabs: ${visibleTexts(root)}" }
        idleUntil(2_000) { false }
        usable(root, "dashboard")
        // A lambda, so each call re-reads the tab bar instead of holding views that a tap may have
        // replaced.
        val tabs = { (shown(root, R.id.rvTabs).single() as ViewGroup).let { t -> (0 until t.childCount).map(t::getChildAt) } }
        for (tab in tabs().indices) {
            val name = visibleTexts(tabs()[tab]).first()
            tap(root, tabs()[tab])
            idleUntil(3_000) { false }
            usable(root, "tab-$name")
            // Each tab's cards, actions and timeline steps, and the screen each opens.
            for (list in listOf(R.id.clTopAdditionalActions, R.id.rvProgramActions, R.id.rvExploreActions, R.id.rvTimelineActions)) {
                // Children are gathered from every shown view with this id, since the same id may
                // be shown more than once.
                val items = { shown(root, list).flatMap { (it as ViewGroup).let { l -> (0 until l.childCount).map(l::getChildAt) } } }
                for (i in items().indices) visit(main, "$name-${resourceName(list)}-$i") {
                    // If an earlier visit left fewer items shown, say 3 at first and none after a
                    // screen change, item 1 re-taps the tab to bring them back.
                    if (items().size <= i) tap(root, tabs()[tab])
                    // The tap goes to the first shown descendant with a click listener, or to the
                    // item itself when none has one.
                    items()[i].let { item -> allViews(item).firstOrNull { it.isShown && it.hasOnClickListeners() } ?: item }
                }
            }
        }
        // The last shown profile image is the one that opens More.
        tap(root, shown(root, R.id.ivProfileImage).last())
        check(idleUntil(60_000) { shown(root, R.id.rvItems).any { (it as ViewGroup).childCount > 0 } }) { "more" }
        usable(root, "more")
        val items = { (shown(root, R.id.rvItems).single() as ViewGroup).let { l -> (0 until l.childCount).map(l::getChildAt) } }
        for (i in items().indices) visit(main, "more-$i") { items()[i] }
        visit(main, "more-logout") { shown(root, R.id.rlSignOut).single() }
        // Comparing to an empty list prints every collected fault message when there are any.
        assertEquals(emptyList<String>(), faults)
    }

    /**
     * Each failure message from visit, reported together at the end.
     */
    private val faults = mutableListOf<String>()

    /** Taps what [target] finds on [main], checks the screen, sheet or dialog the tap opens, and comes back. */
    private fun visit(main: ComponentActivity, name: String, target: () -> View) {
        val root = main.window.decorView
        // The dialog showing before the tap; only a different one counts as opened by it.
        val before = ShadowDialog.getLatestDialog()
        val texts = visibleTexts(root)
        // nextStartedActivity removes each intent it returns, so the loop empties the queue and
        // only starts caused by this tap remain.
        while (shadowOf(main).nextStartedActivity != null) Unit // those the last screen started
        tap(root, target())
        // peek leaves the intent queued, so it can still be read after the waits.
        idleUntil { visibleTexts(root) != texts || ShadowDialog.getLatestDialog() !== before || shadowOf(main).peekNextStartedActivity() != null }
        // A new screen may show no text at first, so this waits for some.
        idleUntil { visibleTexts(root).isNotEmpty() }
        idleUntil(3_000) { false }
        // A new dialog counts only while still showing; one that closed during the wait is
        // ignored.
        val dialog = ShadowDialog.getLatestDialog()?.takeIf { it !== before && it.isShowing }
        // An intent without a component names no activity class to build, so it is left out.
        val started = shadowOf(main).nextStartedActivity?.takeIf { it.component != null }
        // A dialog is checked first, then a started activity, and with neither, the main screen
        // itself.
        val screen = when {
            dialog != null -> dialog.window!!.decorView
            started != null -> Robolectric.buildActivity(Class.forName(started.component!!.className).asSubclass(Activity::class.java), started).setup().get()
                .also { idleUntil(3_000) { false } }.window.decorView
            else -> root
        }
        // A failure is recorded, not thrown, so the remaining screens are still visited.
        runCatching { usable(screen, name) }.exceptionOrNull()?.let { faults += it.message.toString() }
        // A dialog is dismissed; back is pressed only when nothing started but the main screen's
        // texts changed.
        if (dialog != null) dialog.dismiss() else if (started == null && visibleTexts(root) != texts) main.onBackPressedDispatcher.onBackPressed()
        idleUntil(2_000) { false }
    }

    /**
     * Turns a list id into its entry name for the visit's name, such as rvExploreActions.
     */
    private fun resourceName(id: Int) = RuntimeEnvironment.getApplication().resources.getResourceEntryName(id)
}
