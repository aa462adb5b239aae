package com.norrovan.feature.map

import android.Manifest
import android.bluetooth.BluetoothManager
import android.content.Context
import android.content.Intent
import android.location.LocationManager
import android.widget.TextView
import beyondordinary.events.mobile.possible.R
import com.lannelio.fplan.FplanView
import com.lannelio.fplan.JavaScriptInterface
import com.norrovan.testing.AppStartRule
import com.norrovan.testing.idleUntil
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

/**
 * K.4: the venue floor plan. Nothing in the program starts MapActivity yet (the activity router's
 * showDialog, which would, has no caller), so the test starts it from the main screen with the
 * extras that router gives it: a title and the map's metadata.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class MapActivityTest {
    @get:Rule val start = AppStartRule()

    @Test
    fun theFloorPlanLoadsAndAsksForGpsWhenItIsOff() {
        val main = start.mainScreen()
        shadowOf(start.application).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        shadowOf(main.getSystemService(Context.LOCATION_SERVICE) as LocationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, false)
        shadowOf((main.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager).adapter).setEnabled(true)
        val plan = "https://events.example.com/floorplan"
        val intent = Intent(main, MapActivity::class.java).putExtra(MapActivity.EXTRA_TITLE, "Venue map").putExtra(MapActivity.EXTRA_METADATA,
            hashMapOf("mapUrlString" to plan, "crowdConnectedConfig" to mapOf("token" to "t-9", "appKey" to "k-9", "secret" to "s-9")))
        val map = Robolectric.buildActivity(MapActivity::class.java, intent).setup().get()
        assertTrue("plan", idleUntil { map.binding.clWebViewContainer.childCount > 0 })
        val webView = (map.binding.clWebViewContainer.getChildAt(0) as FplanView).webView
        assertEquals(listOf("Venue map", plan), listOf(map.title.toString(), shadowOf(webView).lastLoadedUrl))

        // The plan's page reports itself configured through its bridge, as the web view would run it.
        (shadowOf(webView).getJavascriptInterface("fplanView") as JavaScriptInterface).callOnFpConfigured("{}")
        assertTrue("gps prompt", idleUntil { shown(map.window.decorView, R.id.tvPermissionMessage).isNotEmpty() })
        assertEquals(listOf("Turn on GPS to see where you are on the floor plan.", "Open settings"),
            listOf(R.id.tvPermissionMessage, R.id.btnPermissionAction).map { (shown(map.window.decorView, it).single() as TextView).text.toString() })
    }
}
