/*
 * Links web view page events to the map activity's layout. When a page starts, the web view is
 * placed in its container. When the page finishes, the loader gives way to the container. A
 * network or SSL error shows a network-error message through MapActivity.showError.
 */
package map.ui

import android.graphics.Bitmap
import android.net.http.SslError
import android.webkit.SslErrorHandler
import android.webkit.WebView
import android.webkit.WebViewClient
import com.norrovan.feature.map.MapActivity
import app.participants.ui.ContentWebView
import app.ui.listeners.hide
import app.ui.listeners.show
import staticdata.UiCopyKey

internal class MapWebViewClient(
        private val activity: MapActivity,
        private val webView: ContentWebView
) : WebViewClient() {

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        // Clearing the container first detaches the web view if it is already there, so it is
        // never added twice.
        activity.binding.clWebViewContainer.removeAllViews()
        activity.binding.clWebViewContainer.addView(this.webView)
        super.onPageStarted(view, url, favicon)
    }

    override fun onReceivedError(
            view: WebView?,
            errorCode: Int,
            description: String?,
            failingUrl: String?
    ) {
        MapActivity.showError(activity, activity.uiCopiesProvider.formatCopy(UiCopyKey.NETWORK_ERROR), webView)
        super.onReceivedError(view, errorCode, description, failingUrl)
    }

    override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
        MapActivity.showError(activity, activity.uiCopiesProvider.formatCopy(UiCopyKey.NETWORK_ERROR), webView)
        // The base WebViewClient implementation cancels the SSL-failing load, so the page does not
        // proceed.
        super.onReceivedSslError(view, handler, error)
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        activity.binding.lvLoader.hide()
        activity.binding.clWebViewContainer.show()
        super.onPageFinished(view, url)
    }

    companion object {
        /**
         * Marks a config value as unset; MapEventsListener compares trimmed credentials against
         * it.
         */
        const val REQUIRED_PLACEHOLDER = "-"
    }
}
