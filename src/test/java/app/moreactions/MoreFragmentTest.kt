/*
 * Tests of the More screen, opened by the start rule. The first checks the account header, the
 * item list and the log-out label. Two paths end the session: a log-out confirmed in a dialog, and
 * a server that has dropped the session before the screen's next request. Both go through
 * `loggedOutFrom`, which walks the started-activity chain by hand, building each next activity
 * from the intent its predecessor recorded.
 */
package app.moreactions

import android.view.View
import android.widget.TextView
import beyondordinary.events.mobile.possible.R
import com.norrovan.feature.main.MainActivity
import com.norrovan.launch.LaunchActivity
import com.norrovan.login.LoginActivity
import com.norrovan.login.LogoutNoUiActivity
import com.norrovan.testing.AppStartRule
import com.norrovan.testing.idleUntil
import com.norrovan.testing.shown
import com.norrovan.testing.nextStartedActivity
import com.norrovan.testing.visibleTexts
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowDialog
import stubserver.LoginRoutes

/** The More screen, opened from the dashboard's profile picture, and logging out from it. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class MoreFragmentTest {
    @get:Rule val start = AppStartRule()

    @Test
    fun theMoreScreenShowsTheAccountAndItsActions() {
        val root = start.moreScreen().window.decorView
        assertEquals(listOf("Ada Lovelace", "ada.lovelace@example.com"), listOf(R.id.tvName, R.id.tvEmail).map { shown(root, it).single().let { (it as TextView).text.toString() } })
        // Compares the whole list of visible item texts, so both the items and their order must
        // match.
        assertEquals(listOf("My badge", "Resend my ticket", "Transfer my ticket", "FAQ"), visibleTexts(shown(root, R.id.rvItems).single()))
        assertEquals("Log out", (shown(root, R.id.tvLogOut).single() as TextView).text.toString())
    }

    /** The session ends: [main] makes way for the log-out screen, which starts the app again, signed out. */
    private fun loggedOutFrom(main: MainActivity): LaunchActivity {
        assertTrue("logging out", idleUntil(60_000) { nextStartedActivity(main) == LogoutNoUiActivity::class.java })
        // Built from the intent the main screen recorded, so the log-out activity receives the
        // extras the app passed.
        val logout = Robolectric.buildActivity(LogoutNoUiActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        assertTrue("start again", idleUntil(60_000) { nextStartedActivity(logout) == LaunchActivity::class.java })
        // Checked before the launch screen is built, so the local store must already show no
        // log-in.
        assertEquals(false, start.application.appDataStore.isLoggedIn())
        return Robolectric.buildActivity(LaunchActivity::class.java, shadowOf(logout).nextStartedActivity).setup().get()
    }

    @Test
    fun loggingOutEndsTheSessionOnTheServerAndReturnsToLogIn() {
        val main = start.moreScreen()
        shown(main.window.decorView, R.id.rlSignOut).single().performClick()
        assertTrue("dialog", idleUntil { ShadowDialog.getLatestDialog()?.isShowing == true })
        val dialog = ShadowDialog.getLatestDialog()
        assertEquals("Do you want to log out?", dialog.findViewById<TextView>(R.id.title).text.toString())
        dialog.findViewById<View>(R.id.dialogButtonPositive).performClick()
        val launch = loggedOutFrom(main)
        // The server side must hold no session after the confirmed log-out.
        assertEquals(emptyMap<String, Any>(), LoginRoutes.sessions)
        assertTrue("log-in", idleUntil { nextStartedActivity(launch) == LoginActivity::class.java })
    }

    @Test
    fun aSessionTheServerEndedLogsOutAtItsNextCall() {
        // Gives the first account a picture on the stub server before More opens; the test then
        // opens the photo sheet and waits for its remove option.
        LoginRoutes.accounts[0].participant["profilePictureLocation"] = start.servers.server.baseUrl + "files/profile/rp-1001-3.jpg"
        val main = start.moreScreen()
        shown(main.window.decorView, R.id.changePhoto).single().performClick()
        assertTrue("photo sheet", idleUntil { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.tvRemovePhoto)?.isShown == true })
        // Sessions are cleared only after the sheet is shown, so the removal request is the first
        // call made without a session, and `loggedOutFrom` then expects the log-out chain.
        LoginRoutes.sessions.clear()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tvRemovePhoto).performClick()
        loggedOutFrom(main)
    }
}
