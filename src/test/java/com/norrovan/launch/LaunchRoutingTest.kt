/*
 * Builds LaunchActivity under AppTestRunner and checks its routing by the class of the next
 * activity it starts. The first test routes once while logged out. It then writes a session into
 * both LoginRoutes and appDataStore and routes again. The second test makes the next config
 * request fail through StartRoutes.failNext, then follows ConfigErrorActivity's retry through to
 * log-in. Frame callbacks are paused before each test.
 */
package com.norrovan.launch

import android.app.Activity
import androidx.test.core.app.ApplicationProvider
import com.norrovan.testing.AppTestRunner
import app.di.AppComponent
import com.norrovan.App
import com.norrovan.feature.main.MainActivity
import com.norrovan.login.LoginActivity
import com.norrovan.testing.StandInServerRule
import com.norrovan.testing.idleUntil
import com.norrovan.testing.nextStartedActivity
import com.norrovan.testing.visibleTexts
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import stubserver.LoginRoutes
import stubserver.StartRoutes

/** The start loads the config, then routes; a failed load offers a retry. */
@RunWith(AppTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class LaunchRoutingTest {
    @get:Rule
    val standIn = StandInServerRule()

    @Before
    fun frames() = ShadowChoreographer.setPaused(true) // the launch screen cancels every draw

    /**
     * Returns once LaunchActivity has started something; idleUntil's result is not checked here,
     * so a launch that starts nothing shows up in the caller's assertEquals.
     */
    private fun launch(): Activity = Robolectric.buildActivity(LaunchActivity::class.java).setup().get().also { launch ->
        idleUntil { nextStartedActivity(launch) != null }
    }

    @Test
    fun routesToLoginWhenLoggedOutAndHomeWhenLoggedIn() {
        val loggedOut = launch()
        assertEquals(LoginActivity::class.java, nextStartedActivity(loggedOut))
        // Reading nextStartedActivity on the shadow removes that Intent, so the next check sees
        // only the second launch.
        shadowOf(loggedOut).nextStartedActivity // taken, so that the next launch's start is the one seen

        val application = ApplicationProvider.getApplicationContext<App>()
        val component = application.generatedComponent() as AppComponent
        val account = LoginRoutes.accounts[0]
        // The server must know t-1 as this account's session before the app stores that token.
        LoginRoutes.sessions["t-1"] = account
        // saveLogin together with setRegParticipant make the start see a signed-in user; the
        // participant is parsed from the account's JSON value with the app's own Moshi.
        application.appDataStore.saveLogin(app.event.model.AuthToken("t-1"), com.norrovan.core.classes.LoginParticipantData(account.id, emptyList()))
        application.appDataStore.setRegParticipant(component.moshi().adapter(com.norrovan.core.classes.RegParticipant::class.java).fromJsonValue(account.participant))
        assertEquals(MainActivity::class.java, nextStartedActivity(launch()))
    }

    @Test
    fun failedConfigShowsTheErrorScreenAndRetryLoadsIt() {
        // Only the next config request fails, so the retry's load succeeds.
        StartRoutes.failNext = 1
        val launch = launch()
        assertEquals(ConfigErrorActivity::class.java, nextStartedActivity(launch))

        val error = Robolectric.buildActivity(ConfigErrorActivity::class.java, shadowOf(launch).nextStartedActivity).setup().get()
        // The error screen shows exactly two texts, the generic error and the retry label, in that
        // order.
        val texts = visibleTexts(error.window.decorView)
        assertEquals(listOf(error.getString(beyondordinary.events.mobile.possible.R.string.generic_error),
            error.getString(beyondordinary.events.mobile.possible.R.string.retry)), texts)
        // The retry reloads the config; since no login is stored, the start then routes to
        // LoginActivity.
        error.findViewById<android.view.View>(beyondordinary.events.mobile.possible.R.id.ivErrorRetry).performClick()
        // Waits for the error screen itself to start the next activity.
        idleUntil { nextStartedActivity(error) != null }
        assertEquals(LoginActivity::class.java, nextStartedActivity(error))
    }
}
