package app.login.recovery

import android.widget.EditText
import android.widget.TextView
import beyondordinary.events.mobile.possible.R
import com.norrovan.launch.LaunchActivity
import com.norrovan.login.LoginActivity
import com.norrovan.testing.AppStartRule
import com.norrovan.testing.idleUntil
import com.norrovan.testing.nextStartedActivity
import com.norrovan.testing.shown
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication
import stubserver.LoginRoutes

/** From the log-in screen, "Forgot password?" asks the server for a recovery link and shows that the e-mail is sent. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class RecoverPasswordFragmentTest {
    @get:Rule val start = AppStartRule()

    /** The start with no session opens the log-in screen, whose "Forgot password?" is used for [email]: the screen it ends on. */
    private fun recover(email: String): List<String> {
        val launch = Robolectric.buildActivity(LaunchActivity::class.java).setup().get()
        assertTrue("log-in opened", idleUntil(60_000) { nextStartedActivity(launch) == LoginActivity::class.java })
        val root = Robolectric.buildActivity(LoginActivity::class.java, shadowOf(launch).nextStartedActivity).setup().get().window.decorView
        shown(root, R.id.tvForgetPwd).single().performClick()
        assertTrue("recovery", idleUntil { shown(root, R.id.submit).isNotEmpty() })
        (shown(root, R.id.etUname).last() as EditText).setText(email)
        shown(root, R.id.submit).single().performClick()
        assertTrue("e-mail sent", idleUntil(60_000) { shown(root, R.id.tvThank).isNotEmpty() })
        return listOf(R.id.tvThank, R.id.tvMsg).flatMap { shown(root, it) }.map { (it as TextView).text.toString() }
    }

    @Test
    fun aKnownAddressGetsALink() {
        assertEquals("E-mail sent", recover("ada.lovelace@example.com").first())
        assertEquals(listOf("ada.lovelace@example.com"), LoginRoutes.recoveryRequests)
    }

    /** The server refuses an unknown address, and the screen doesn't tell it apart. */
    @Test
    fun anUnknownAddressShowsTheSameScreen() {
        assertEquals("E-mail sent", recover("nobody@example.com").first())
        assertEquals(emptyList<String>(), LoginRoutes.recoveryRequests)
    }
}
