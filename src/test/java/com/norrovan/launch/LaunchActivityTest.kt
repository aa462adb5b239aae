/*
 * Starts LaunchActivity directly with a NavigationTarget under extra_deeplinkAction, the key the
 * link receiver writes, and watches where it goes. A known token should log its account in and
 * store the session in appDataStore and in LoginRoutes.sessions. It should also pass the target on
 * under extra_deeplink_forward_action. An unknown token should leave the user logged out at
 * LoginActivity.
 */
package com.norrovan.launch

import android.content.Intent
import app.ui.NavigationTarget
import com.norrovan.feature.main.MainActivity
import com.norrovan.login.LoginActivity
import com.norrovan.testing.AppStartRule
import com.norrovan.testing.idleUntil
import com.norrovan.testing.nextStartedActivity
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

/** The start, handed the token of an auto-login link, logs its account in and opens the main screen; an unknown token opens log-in. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class LaunchActivityTest {
    @get:Rule val start = AppStartRule()

    /**
     * The Intent is built on the application context; setup runs the activity through to resumed.
     */
    private fun launch(link: NavigationTarget) = Robolectric.buildActivity(LaunchActivity::class.java,
        Intent(start.application, LaunchActivity::class.java).putExtra("extra_deeplinkAction", link)).setup().get()

    @Test
    fun aLinkTokenLogsItsAccountInAndOpensTheMainScreen() {
        val link = NavigationTarget.DashboardTarget("al-0b44d5e6")
        val launch = launch(link)
        assertTrue("main screen", idleUntil(60_000) { nextStartedActivity(launch) == MainActivity::class.java })
        // The forwarded target must equal the one given, so MainActivity receives the link
        // unchanged.
        assertEquals(link, shadowOf(launch).nextStartedActivity.getParcelableExtra<NavigationTarget>("extra_deeplink_forward_action"))
        val store = start.application.appDataStore
        // The store must hold the signed-in flag, the session token lp-1002 and the participant's
        // first name, Grace.
        assertEquals(listOf(true, "lp-1002", "Grace"), listOf(store.isLoggedIn(), store.getSessionToken(), store.getRegParticipant()?.firstName))
        // Exactly one session exists afterwards, for that account.
        assertEquals(listOf("lp-1002"), LoginRoutes.sessions.values.map { it.id })
    }

    @Test
    fun anUnknownTokenOpensLogIn() {
        val launch = launch(NavigationTarget.DashboardTarget("al-00000000"))
        assertTrue("log-in", idleUntil(60_000) { nextStartedActivity(launch) == LoginActivity::class.java })
        assertEquals(false, start.application.appDataStore.isLoggedIn())
    }
}
