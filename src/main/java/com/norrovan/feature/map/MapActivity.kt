package com.norrovan.feature.map

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import app.participants.ui.ContentWebView
import app.ui.BaseActivity
import app.ui.MapViewModelLazy
import app.ui.listeners.gone
import app.ui.listeners.hide
import app.ui.listeners.show
import app.ui.listeners.visible
import beyondordinary.events.mobile.possible.databinding.ActivityMapBinding
import com.lannelio.fplan.FplanView
import com.lannelio.fplan.PermissionsRequestActivity
import com.lannelio.fplan.Settings
import com.norrovan.feature.map.MapPresenter.MapSource
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import map.ui.FilteringCollector
import map.ui.MapEventsListener
import map.ui.MapWebViewClient
import map.ui.ReloadWebViewAction
import staticdata.UiCopyKey

/**
 * The venue map, opened with a title ("map_screen_title") and the map's metadata
 * ("map_metadata", see MapPresenter). A map with a CrowdConnected config is a floor plan with
 * indoor positioning: it runs in the floor plan kit, which asks for the location permission and,
 * once the plan is configured, for GPS and Bluetooth to be on (MapEventsListener). Any other map
 * is a web page, with a loader until it has loaded and a retry on a network error.
 */
class MapActivity : BaseActivity() {

    lateinit var binding: ActivityMapBinding

    private val presenter by lazy(MapViewModelLazy(this) { it.create(extras()) })

    private fun extras(): Map<String, Any?> = mapOf(
        EXTRA_TITLE to intent.getStringExtra(EXTRA_TITLE),
        EXTRA_METADATA to intent.getSerializableExtra(EXTRA_METADATA),
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMapBinding.inflate(layoutInflater)
        setContentView(binding.root)
        title = intent.getStringExtra(EXTRA_TITLE)
        lifecycleScope.launch {
            flow<MapSource?> { (presenter as MapPresenter).state.collect(FilteringCollector(this)) }
                .collect { showMap(it!!) }
        }
    }

    private fun showMap(source: MapSource) {
        binding.lvLoader.show()
        val config = source.crowdConnectedConfig
        if (config != null) {
            val locationGranted = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) ==
                PackageManager.PERMISSION_GRANTED
            if (!locationGranted) startActivity(Intent(this, PermissionsRequestActivity::class.java))
            val fplanView = FplanView(this)
            binding.clWebViewContainer.removeAllViews()
            binding.clWebViewContainer.addView(fplanView, FrameLayout.LayoutParams(-1, -1))
            fplanView.init(source.url, Settings().withEventsListener(MapEventsListener(config, locationGranted, this)))
            binding.lvLoader.hide()
            binding.clWebViewContainer.show()
        } else {
            val webView = ContentWebView(this)
            webView.settings.javaScriptEnabled = true
            webView.webViewClient = MapWebViewClient(this, webView)
            webView.loadUrl(source.url)
        }
    }

    companion object {
        const val EXTRA_TITLE = "map_screen_title"
        const val EXTRA_METADATA = "map_metadata"

        /** Asks the visitor to turn a setting on; action opens the settings screen. */
        fun showPermissionView(activity: MapActivity, message: String, action: () -> Unit) = activity.runOnUiThread {
            with(activity.binding) {
                tvPermissionMessage.text = message
                btnPermissionAction.text = activity.uiCopiesProvider.formatCopy(UiCopyKey.OPEN_SETTING)
                btnPermissionAction.setOnClickListener { action() }
                clPermissionView.visible()
            }
        }

        /** Replaces the page by the error message, with a retry that reloads it. */
        fun showError(activity: MapActivity, message: String, webView: ContentWebView) = activity.runOnUiThread {
            with(activity.binding) {
                lvLoader.hide()
                clWebViewContainer.hide()
                tvPermissionMessage.text = message
                btnPermissionAction.text = activity.uiCopiesProvider.formatCopy(UiCopyKey.RETRY)
                btnPermissionAction.setOnClickListener {
                    clPermissionView.gone()
                    ReloadWebViewAction(webView, activity).invoke()
                }
                clPermissionView.visible()
            }
        }
    }
}
