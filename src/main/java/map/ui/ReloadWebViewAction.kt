/*
 * Reloads the web view and shows the loader in place of the container;
 * MapWebViewClient.onPageFinished reverses that when loading ends.
 */
package map.ui

import app.participants.ui.ContentWebView
import app.ui.listeners.hide
import app.ui.listeners.show
import com.norrovan.feature.map.MapActivity

internal class ReloadWebViewAction(
        private val webView: ContentWebView,
        private val activity: MapActivity
): () -> Unit {
    override fun invoke() {
        webView.reload()
        activity.binding.lvLoader.show()
        activity.binding.clWebViewContainer.hide()
    }
}
