/*
 * Opens MapActivity the way a user does, through the Floor plan action on the Explore tab, and
 * checks what the floor plan screen asks of the device. Location and Bluetooth state are set
 * through Robolectric shadows before openMap, since the screen reads them as it starts. The first
 * test then fires the page's configured callback through its registered JavaScript bridge to reach
 * the GPS prompt. The second test grants nothing and follows the permission request activity that
 * the map starts.
 */
package com.norrovan.feature.map

import android.Manifest
import android.bluetooth.BluetoothManager
import android.content.Context
import android.content.pm.PackageManager
import android.location.LocationManager
import android.provider.Settings
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import beyondordinary.events.mobile.possible.R
import com.lannelio.fplan.FplanView
import com.lannelio.fplan.JavaScriptInterface
import com.lannelio.fplan.PermissionsRequestActivity
import com.norrovan.testing.AppStartRule
import com.norrovan.testing.idleUntil
import com.norrovan.testing.nextStartedActivity
import com.norrovan.testing.shown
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

/** The venue floor plan, opened from the event's Explore actions on the dashboard. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class MapActivityTest {
    @get:Rule val start = AppStartRule()

    /** The main screen's Explore tab, its MAP action clicked: the map screen it starts. */
    private fun openMap(): MapActivity {
        val main = start.mainScreen()
        val root = main.window.decorView
        (shown(root, R.id.rvTabs).single() as ViewGroup).getChildAt(1).performClick()
        assertTrue("explore", idleUntil { shown(root, R.id.rvExploreActions).isNotEmpty() })
        val actions = shown(root, R.id.rvExploreActions).single() as RecyclerView
        // Scrolling makes the RecyclerView lay out the Floor plan action, which may have no child
        // view before it.
        actions.scrollToPosition(2) // the third action, below the first row
        // A lambda, so each poll re-reads the laid-out children; singleOrNull yields null while no
        // child, or more than one, shows exactly the text Floor plan.
        val mapAction = { (0 until actions.childCount).map { actions.getChildAt(it) }.singleOrNull { visibleTexts(it) == listOf("Floor plan") } }
        assertTrue("map action", idleUntil { mapAction() != null })
        mapAction()!!.performClick()
        assertTrue("map", idleUntil { nextStartedActivity(main) == MapActivity::class.java })
        // setup runs create, start and resume on the Intent that main started; get returns the
        // activity.
        return Robolectric.buildActivity(MapActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
    }

    @Test
    fun theExploreMapActionOpensTheFloorPlanWhichAsksForGpsWhenItIsOff() {
        val app = start.application
        // Granting fine location keeps the screen off the permission path, so the GPS check is
        // reached.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        // GPS off with Bluetooth on leaves the location provider as the only missing piece, so the
        // prompt that follows is about GPS.
        shadowOf(app.getSystemService(Context.LOCATION_SERVICE) as LocationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, false)
        shadowOf((app.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager).adapter).setEnabled(true)
        val map = openMap()
        // The FplanView is added to the container later, so the test waits for its first child.
        assertTrue("plan", idleUntil { map.binding.clWebViewContainer.childCount > 0 })
        val webView = (map.binding.clWebViewContainer.getChildAt(0) as FplanView).webView
        // Checks the screen title and the URL the web view last loaded, as a pair.
        assertEquals(listOf("Floor plan", "https://events.example.com/map"), listOf(map.title.toString(), shadowOf(webView).lastLoadedUrl))

        // The plan's page reports itself configured through its bridge, as the web view would run it.
        (shadowOf(webView).getJavascriptInterface("fplanView") as JavaScriptInterface).callOnFpConfigured("{}")
        // The permission message appears only after the configured callback.
        assertTrue("gps prompt", idleUntil { shown(map.window.decorView, R.id.tvPermissionMessage).isNotEmpty() })
        assertEquals(listOf("Turn on GPS to see where you are on the floor plan.", "Open settings"),
            listOf(R.id.tvPermissionMessage, R.id.btnPermissionAction).map { (shown(map.window.decorView, it).single() as TextView).text.toString() })
        shown(map.window.decorView, R.id.btnPermissionAction).single().performClick()
        // The button must start the system's location source settings.
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(map).nextStartedActivity.action)
    }

    @Test
    fun withoutTheLocationPermissionTheFloorPlanAsksForIt() {
        val map = openMap()
        // With no location permission granted, the map hands the request to
        // PermissionsRequestActivity.
        assertTrue("ask", idleUntil { nextStartedActivity(map) == PermissionsRequestActivity::class.java })
        val ask = Robolectric.buildActivity(PermissionsRequestActivity::class.java, shadowOf(map).nextStartedActivity).setup().get()
        // The shadow records the permissions and the request code of the activity's last request.
        val request = shadowOf(ask).lastRequestedPermission
        // Fine and coarse location are both requested, in that order.
        assertEquals(listOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION), request.requestedPermissions.toList())
        // Answers with the same request code and PERMISSION_GRANTED for both entries, as the
        // system would.
        ask.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, IntArray(2) { PackageManager.PERMISSION_GRANTED })
        // Once answered, the request activity must be finishing.
        assertTrue("answered", ask.isFinishing)
    }
}
