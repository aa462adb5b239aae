/*
 * When invoked, reloads the held web view, then shows the layout's loader and hides its container.
 */
package app.ui.sheet

import android.webkit.WebView
import app.participants.ui.ContentWebView
import app.ui.listeners.hide
import app.ui.listeners.show
import com.norrovan.base.browser.PradarshanWebLayout

class WebViewReloadAction(
    webView: ContentWebView,
    private val layout: PradarshanWebLayout
) : () -> Unit {

    /**
     * Held as a plain WebView, since only reload is called on it.
     */
    private val webView: WebView = webView

    override fun invoke() {
        webView.reload()
        layout.loader.show()
        layout.container.hide()
    }
}
