/*
 * Drives log-in under Robolectric, starting from LaunchActivity with no session. loginIntent waits
 * until the launch screen starts LoginActivity and takes its intent. submit builds a fresh
 * LoginActivity from that intent, fills e-mail and password, and taps the submit view. Because
 * submit builds a new activity on every call, one intent serves several attempts in a row. The
 * outcome is checked in three places: the next activity started, the app's data store, and
 * LoginRoutes.sessions on the stub server.
 */
package login

import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider.getApplicationContext
import app.session.SessionStore
import beyondordinary.events.mobile.possible.R
import com.norrovan.App
import com.norrovan.feature.main.MainActivity
import com.norrovan.launch.LaunchActivity
import com.norrovan.login.LoginActivity
import com.norrovan.startUpProvider
import com.norrovan.testing.AppStartRule
import com.norrovan.testing.idleUntil
import com.norrovan.testing.nextStartedActivity
import com.norrovan.testing.visibleTexts
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.Shadows.shadowOf
import stubserver.LoginRoutes

/** Log in with e-mail and password, from the start (which loads the event's copies) to the main screen. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class LoginFragmentTest {
    @get:Rule val start = AppStartRule()

    /** The start with no session opens the log-in screen: its intent. */
    private fun loginIntent(): Intent {
        // setup() drives the activity through create, start and resume so its start-up logic runs.
        val launch = Robolectric.buildActivity(LaunchActivity::class.java).setup().get()
        // The launch screen loads the event's copies before moving on, hence the long limit.
        assertTrue("log-in opened", idleUntil(60_000) { nextStartedActivity(launch) == LoginActivity::class.java })
        return shadowOf(launch).nextStartedActivity
    }

    /**
     * Returns the LoginActivity itself, so callers can read its error views or the activity it
     * starts next.
     */
    private fun submit(intent: Intent, email: String, password: String) =
        Robolectric.buildActivity(LoginActivity::class.java, intent).setup().get().apply {
            findViewById<EditText>(R.id.etUname).setText(email)
            findViewById<EditText>(R.id.etPass).setText(password)
            // relativeLayout2 is the view that submits the form.
            findViewById<View>(R.id.relativeLayout2).performClick()
        }

    @Test
    fun theRightPasswordOpensTheMainScreenSignedIn() {
        val login = submit(loginIntent(), "ada.lovelace@example.com", "Engine#1843")
        assertTrue("main screen", idleUntil(60_000) { nextStartedActivity(login) == MainActivity::class.java })
        val store = getApplicationContext<App>().appDataStore
        // Logged-in flag, session token and participant name are checked together; the token
        // equals the stub's session id.
        assertEquals(listOf(true, "lp-1001", "Ada"), listOf(store.isLoggedIn(), store.getSessionToken(), store.getRegParticipant()?.firstName))
        // Exactly one session exists on the stub, the one this log-in created.
        assertEquals(listOf("lp-1001"), LoginRoutes.sessions.values.map { it.id })
    }

    @Test
    fun anEmptyFieldOrAWrongPasswordShowsItsError() {
        startUpProvider() // the manifest's start-up provider: the session observers reload the event's config after log-in
        val intent = loginIntent()
        val empty = submit(intent, "ada.lovelace@example.com", "")
        val required = empty.findViewById<TextView>(R.id.tvPasswordError)
        // An empty password shows its field error, and the test waits for it before reading the
        // text.
        assertTrue("required shown", idleUntil { required.isShown })
        assertEquals("Required", required.text.toString())
        val wrong = submit(intent, "ada.lovelace@example.com", "Engine#1842")
        val error = wrong.findViewById<TextView>(R.id.tvError)
        assertTrue("error shown", idleUntil(60_000) { error.isShown })
        assertEquals("Invalid e-mail or password", error.text.toString())
        // A wrong password leaves the store logged out and the stub without sessions.
        assertEquals(false, getApplicationContext<App>().appDataStore.isLoggedIn())
        assertTrue(LoginRoutes.sessions.isEmpty())
        // The right password then logs in, and the main screen shows the event's copies, not their keys.
        val right = submit(intent, "ada.lovelace@example.com", "Engine#1843")
        assertTrue("main screen", idleUntil(60_000) { nextStartedActivity(right) == MainActivity::class.java })
        // The cast to SessionStore gives access to isReady, isActive and isLoaded, which the
        // reload after log-in sets.
        val store = getApplicationContext<App>().appDataStore as SessionStore
        assertTrue("config reloaded", idleUntil(60_000) { store.isReady() && store.isActive() && store.isLoaded })
        // The main screen is built from the intent the successful log-in started, so it sees the
        // same session.
        val main = Robolectric.buildActivity(MainActivity::class.java, shadowOf(right).nextStartedActivity).setup().get().window.decorView
        // The failure message lists what was visible, to show whether keys or copies appeared.
        assertTrue("copies: ${visibleTexts(main)}", idleUntil(60_000) { "My actions" in visibleTexts(main) })
    }
}
