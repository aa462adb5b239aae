/*
 * Exercises MainActivity after a signed-in start from AppStartRule. The tests cover back
 * navigation through a pushed screen, a forced update driven by a changed appConfig response, and
 * a flexible update through the Play Core FakeAppUpdateManager that the PlayStore shadow hands
 * out. The last test covers a restart after the stored timestamp is moved back. In the update
 * tests, the route handler or the shadowed factory must be in place before the main screen starts.
 * The idle test builds LaunchActivity and MainActivity by hand so that it can drive their
 * lifecycle steps in order.
 */
package com.norrovan.feature.main

import android.content.Context
import android.content.Intent
import android.widget.TextView
import beyondordinary.events.mobile.possible.R
import com.norrovan.testing.AppStartRule
import com.norrovan.testing.idleUntil
import com.norrovan.testing.shown
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import com.norrovan.startUpProvider
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import com.norrovan.launch.LaunchActivity
import com.norrovan.testing.nextStartedActivity
import java.util.concurrent.TimeUnit
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.experimental.LazyApplication
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager
import com.google.android.play.core.install.model.AppUpdateType
import org.robolectric.shadows.ShadowDialog
import stubserver.StubServer

/** The home screen's navigation, its back path and its restart after a long idle; the forced and the flexible update. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class MainActivityTest {
    @get:Rule val start = AppStartRule()

    @Test
    fun aPushedScreenCoversTheDashboardAndBackReturnsToIt() {
        // The screen pushed over the dashboard hides the dashboard container, so that container is
        // expected to be absent at first.
        val main = start.moreScreen()
        val root = main.window.decorView
        assertEquals(emptyList<Any>(), shown(root, R.id.flDashboardDataFragmentContainer))
        // The first back pops the pushed screen: its rvItems list goes and the dashboard container
        // returns.
        main.onBackPressedDispatcher.onBackPressed()
        assertTrue("dashboard", idleUntil { shown(root, R.id.rvItems).isEmpty() && shown(root, R.id.flDashboardDataFragmentContainer).isNotEmpty() })
        // With nothing left to pop, a second back finishes the activity.
        main.onBackPressedDispatcher.onBackPressed()
        assertTrue("left", main.isFinishing)
    }

    /** The app config asks for a newer version: the home shows the update dialog, which stays and sends the user to the store. */
    @Test
    fun aForcedUpdateShowsTheUpdateDialog() {
        // Starts from start.json's own appConfig, so only the two fields set below differ from a
        // normal start.
        @Suppress("UNCHECKED_CAST")
        val config = (StubServer.data("start.json") as Map<String, Any?>)["appConfig"] as Map<String, Any?>
        // Registered before mainScreen, so the very first config request gets the raised minimum
        // version.
        start.servers.server.on("GET", "public/appConfig/findByRegistrationKeyAndDeviceType") {
            // Map plus map keeps every original key and overrides only minimumSupportedAppVersion
            // and storeUrl.
            StubServer.json(config + mapOf("minimumSupportedAppVersion" to 2.0, "storeUrl" to "https://store.example.com/app"))
        }
        val main = start.mainScreen()
        // getLatestDialog is null until a dialog exists; the safe calls keep the poll from
        // throwing meanwhile.
        assertTrue("dialog", idleUntil { ShadowDialog.getLatestDialog()?.isShowing == true })
        val dialog = ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog
        assertEquals(main.getString(R.string.force_update_message), dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())
        // The positive button is expected to open the storeUrl as an ACTION_VIEW intent.
        dialog.getButton(androidx.appcompat.app.AlertDialog.BUTTON_POSITIVE).performClick()
        val store = shadowOf(main).nextStartedActivity
        assertEquals(listOf(Intent.ACTION_VIEW, "https://store.example.com/app"), listOf(store.action, store.dataString))
        // The click must not dismiss the dialog.
        assertTrue("still shown", dialog.isShowing)
    }

    /** The Play Store, as the update library's own stand-in for it: an update is out, and flexible. */
    @Implements(AppUpdateManagerFactory::class)
    class PlayStore {
        companion object {
            /**
             * Holds the single manager the shadow hands out, so the test drives the same instance
             * the app uses.
             */
            var store: FakeAppUpdateManager? = null

            /**
             * The first call creates a FakeAppUpdateManager with a FLEXIBLE update available at
             * version code 2; later calls return that same manager.
             */
            @JvmStatic @Implementation
            fun create(context: Context): AppUpdateManager =
                store ?: FakeAppUpdateManager(context).apply { setUpdateAvailable(2, AppUpdateType.FLEXIBLE); store = this }
        }
    }

    /** A flexible update is out: the home starts its flow; once downloaded, the snackbar's install installs it. */
    @Test
    @Config(shadows = [PlayStore::class])
    fun aFlexibleUpdateDownloadsAndTheSnackbarInstallsIt() {
        val root = start.mainScreen().window.decorView
        // Non-null only after mainScreen has made the app ask the shadowed factory for a manager.
        val store = PlayStore.store!!
        // The fake shows its confirmation dialog once the app starts the flexible update flow.
        assertTrue("flow", idleUntil { store.isConfirmationDialogVisible })
        // These calls play the user and the store in the order the fake expects: accept, download
        // start, download complete.
        store.userAcceptsUpdate()
        store.downloadStarts()
        store.downloadCompletes()
        // The snackbar action appears only after the download has completed.
        assertTrue("snackbar", idleUntil { shown(root, R.id.snackbar_action).isNotEmpty() })
        shown(root, R.id.snackbar_action).single().performClick()
        // The fake sets isInstallSplashScreenVisible when the app calls completeUpdate on it.
        assertTrue("install", store.isInstallSplashScreenVisible)
    }

    /** After more than six hours in the background, coming back restarts the home screen afresh. */
    @Test
    fun comingBackAfterALongIdleRestartsTheHome() {
        // Signs in without mainScreen, so the test can step each activity's lifecycle itself.
        start.signIn()
        // startUpProvider runs before any activity is built, which is the order a device follows
        // at process start.
        startUpProvider()
        val launch = Robolectric.buildActivity(LaunchActivity::class.java).setup()
        // LaunchActivity routes to MainActivity after loading, awaited for up to 60 seconds.
        assertTrue("main", idleUntil(60_000) { nextStartedActivity(launch.get()) == MainActivity::class.java })
        // MainActivity is built from the exact Intent that LaunchActivity started.
        val main = Robolectric.buildActivity(MainActivity::class.java, shadowOf(launch.get()).nextStartedActivity).setup()
        // Launch is destroyed and main only stopped, which leaves main in the background ready for
        // restart.
        launch.pause().stop().destroy()
        main.pause().stop()
        // Advances the main looper by one second after both activities have stopped.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        // Stores 7 hours in milliseconds, 25,200,000, as the timestamp; the test expects the app
        // to read this as past the six-hour limit when main comes back.
        start.application.appDataStore.setTimestamp(TimeUnit.HOURS.toMillis(7))
        // Returning from the stop runs the restart path, which is expected to start MainActivity
        // anew.
        main.restart()
        ShadowLooper.idleMainLooper()
        // The bitwise and keeps only the clear-task bit, so other flags on the restart Intent may
        // vary without failing the test.
        val restart = shadowOf(main.get()).nextStartedActivity
        assertEquals(listOf(MainActivity::class.java.name, Intent.FLAG_ACTIVITY_CLEAR_TASK),
            listOf(restart.component?.className, restart.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK))
    }
}
