/*
 * Reacts to floor-plan callbacks. Only configuration completion does anything: it checks GPS and
 * Bluetooth and shows a prompt on the activity's permission view. Every other callback has an
 * empty body.
 */
package map.ui

import android.bluetooth.BluetoothManager
import android.content.Context.BLUETOOTH_SERVICE
import android.content.Context.LOCATION_SERVICE
import android.content.Intent
import android.location.LocationManager
import android.location.LocationManager.GPS_PROVIDER
import android.provider.Settings
import com.lannelio.fplan.Details
import com.lannelio.fplan.FplanEventsListener
import com.lannelio.fplan.Route
import com.norrovan.feature.map.CrowdConnectedConfig
import com.norrovan.feature.map.MapActivity
import app.ui.listeners.gone
import staticdata.UiCopyKey

internal class MapEventsListener(
        private val config: CrowdConnectedConfig?,
        private val checkEnabled: Boolean,
        private val activity: MapActivity
) : FplanEventsListener {

    override fun onFpConfigured() {
        // Without a config, or with checks disabled, no prompt is shown and the permission view is
        // left as it is.
        val crowdConnectedConfig = config ?: return
        if (!checkEnabled) return
        // Only prompt when the config carries real values instead of "-" placeholders
        val hasGps =
                crowdConnectedConfig.appKey.trim() != MapWebViewClient.REQUIRED_PLACEHOLDER &&
                        crowdConnectedConfig.token.trim() != MapWebViewClient.REQUIRED_PLACEHOLDER &&
                        crowdConnectedConfig.secret.trim() != MapWebViewClient.REQUIRED_PLACEHOLDER
        // Any one credential equal to the placeholder after trimming skips all checks.
        if (!hasGps) return
        val locationService = activity.getSystemService(LOCATION_SERVICE) as LocationManager
        // GPS off and Bluetooth off together produce a single combined prompt that opens the
        // general settings screen.
        if (!locationService.isProviderEnabled(GPS_PROVIDER)) {
            val bluetoothService = activity.getSystemService(BLUETOOTH_SERVICE) as BluetoothManager
            val adapter = bluetoothService.adapter
            if (!adapter.isEnabled) {
                MapActivity.showPermissionView(activity,
                        activity.uiCopiesProvider.formatCopy(UiCopyKey.ENABLE_BLUETOOTH_GPS_MESSAGE),
                        { activity.startActivity(Intent(Settings.ACTION_SETTINGS)) })
                return
            }
        }
        // This point is reached with GPS on, or with GPS off but Bluetooth on. In the second case
        // the GPS check below fails again, so only the GPS prompt is shown.
        val locationService1 = activity.getSystemService(LOCATION_SERVICE) as LocationManager
        if (!locationService1.isProviderEnabled(GPS_PROVIDER)) {
            MapActivity.showPermissionView(activity,
                    activity.uiCopiesProvider.formatCopy(UiCopyKey.ENABLE_GPS_MESSAGE),
                    { activity.startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)) })
        } else {
            val bluetoothService1 = activity.getSystemService(BLUETOOTH_SERVICE) as BluetoothManager
            val adapter1 = bluetoothService1.adapter
            // GPS is on here, so the result depends only on Bluetooth.
            if (!adapter1.isEnabled) {
                MapActivity.showPermissionView(activity,
                        activity.uiCopiesProvider.formatCopy(UiCopyKey.ENABLE_BLUETOOTH_MESSAGE),
                        { activity.startActivity(Intent(Settings.ACTION_BLUETOOTH_SETTINGS)) },
                )
            } else {
                // The permission view is hidden only when both GPS and Bluetooth are enabled.
                activity.binding.clPermissionView.gone()
            }
        }
    }

    override fun onBoothClick(boothId: String?, boothName: String?) {
    }

    override fun onDetails(details: Details?) {
    }

    override fun onDirection(route: Route?) {
    }

    override fun onMessageReceived(msg: String?) {
    }

    override fun onFpConfigureError(errorCode: Int, detailMessage: String?) {
    }

    override fun onExhibitorCustomButtonClick(exhibitorId: String?, buttonId: Int, exhId: String?) {
    }
}
