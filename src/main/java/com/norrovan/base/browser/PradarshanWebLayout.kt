package com.norrovan.base.browser

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.net.http.SslError
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.webkit.SslErrorHandler
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import beyondordinary.events.mobile.possible.R
import com.norrovan.base.ErrorView
import com.norrovan.base.LoaderView
import app.ui.listeners.dialPhone
import app.ui.listeners.hide
import app.ui.listeners.sendEmail
import app.ui.listeners.sendSms
import app.ui.listeners.show
import app.ui.sheet.WebViewReloadAction
import app.ui.state.UiErrorState
import staticdata.UiCopiesFormatter
import staticdata.UiCopyKey
import app.participants.ui.ContentWebView

/**
 * Custom layout view that handles displaying web content within a browser view.
 * It manages loading states, handling of various URI schemes (like mailto, tel, sms),
 * and provides access to the displayed WebView instance.
 *
 * ### Assumptions
 * * The layout XML file (`R.layout.web_view_handler_layout`) contains a
 * [ConstraintLayout] with ID [R.id.clWebViewContainer] for displaying the [ContentWebView]
 * and a [LoaderView] with ID [R.id.lvLoader] for showing loading state.
 * * Platform features like email clients, phone dialers, and SMS apps are available.
 */
class PradarshanWebLayout : ConstraintLayout {

    /** Constraint layout container that holds the web view. */
    val container: ConstraintLayout

    /** Loader view shown while web content is loading. */
    val loader: LoaderView

    /** Instance of the web view used to display content. */
    var webView: ContentWebView? = null
        private set

    /**
     * The layout is inflated with attachToRoot false and then added by hand, so this view holds
     * one extra wrapper child.
     */
    constructor(context: Context, attributeSet: AttributeSet?) : super(context, attributeSet) {
        val view = LayoutInflater.from(context).inflate(R.layout.web_view_handler_layout, this, false)
        addView(view)
        // Missing IDs fail here during construction, naming the resource, instead of failing later
        // when the first URL is opened.
        container = view.findViewById<ConstraintLayout>(R.id.clWebViewContainer)
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.clWebViewContainer)
            )
        loader = view.findViewById<LoaderView>(R.id.lvLoader)
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.lvLoader)
            )
    }

    /**
     * Attaching and detaching resume and pause the current web view; a null webView, meaning no
     * page was opened yet, is skipped.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        webView?.onResume()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        webView?.onPause()
    }

    /**
     * Opens the specified [url] in the web view, or handles special URI schemes (mailto, tel, sms).
     *
     * If the [url] does not start with "http", "https://" is prepended. Handles URLs ending in ".pdf"
     * by attempting to load them via an embedded Google Docs viewer. Manages the visibility
     * of the [loader] and [container] based on loading state callbacks from [WebClient].
     *
     * @param url The web address or URI scheme to open.
     * @param uiCopyFormatter Utility for formatting UI copy strings, used for error messages.
     * @param fragment The fragment hosting this layout, used to check lifecycle state in callbacks.
     * @param onTitleLoaded Callback invoked with the page title once the web page finishes loading.
     * @param onWebViewCleans Callback invoked when the layout is done processing a non-web URL scheme (like mailto, tel, or sms).
     */
    @SuppressLint("SetJavaScriptEnabled")
    fun openUrl(
        url: String,
        uiCopyFormatter: UiCopiesFormatter,
        fragment: Fragment,
        onTitleLoaded: (String) -> Unit,
        onWebViewCleans: () -> Unit
    ) {
        var finalUrl = url
        when {
            // A blank URL takes the email branch too, so the mail action is started with whatever
            // scheme-specific part Uri.parse yields for it, and no web view is created.
            finalUrl.isBlank() || finalUrl.startsWith(MAIL_TO_PREFIX, true) -> {
                context.sendEmail(
                    listOf(Uri.parse(finalUrl).schemeSpecificPart),
                    emptyList(),
                    subject = "",
                    body = ""
                )
                onWebViewCleans.invoke()
            }

            finalUrl.startsWith(TELL_TO_PREFIX, true) -> {
                context.dialPhone(Uri.parse(finalUrl).schemeSpecificPart)
                onWebViewCleans.invoke()
            }

            finalUrl.startsWith(SMS_TO_PREFIX, true) -> {
                context.sendSms(Uri.parse(finalUrl).schemeSpecificPart)
                onWebViewCleans.invoke()
            }

            else -> {
                // A fresh ContentWebView is built on every web load; the previous instance is only
                // removed from the container, and the public webView property then points at the
                // new one.
                container.removeAllViews()
                val mWebView = ContentWebView(context)
                webView = mWebView
                mWebView.apply {
                    with(settings) {
                        javaScriptEnabled = true
                        domStorageEnabled = true
                        builtInZoomControls = true
                        // Every page is requested with this fixed user agent string in place of
                        // the platform default.
                        userAgentString = FORCED_USER_AGENT
                        setRenderPriority(WebSettings.RenderPriority.HIGH)
                    }
                    // Caching is turned off, so each load and reload fetches from the network.
                    settings.cacheMode = WebSettings.LOAD_NO_CACHE
                    layoutParams = ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                    )
                    // The container is cleared a second time right before the new web view is
                    // added, so it holds exactly one child when loading starts.
                    container.removeAllViews()
                    container.addView(this)
                    // The client holds the fragment, this layout and the new web view, so its
                    // callbacks act on the instance created here.
                    webViewClient =
                        WebClient(
                            fragment = fragment,
                            container = this@PradarshanWebLayout,
                            webView = this,
                            onTitleLoaded = onTitleLoaded,
                            uiCopyFormatter = uiCopyFormatter
                        )
                }

                // The loader stays visible until onPageFinished passes the fragment checks and
                // hides it.
                loader.show()
                finalUrl = when {
                    finalUrl.endsWith(".pdf", true) -> "$PRE_PDF_MAIN_URL$finalUrl"
                    finalUrl.startsWith("http", true) || finalUrl.startsWith("https", true) -> finalUrl
                    else -> "https://$finalUrl"
                }
                mWebView.loadUrl(finalUrl)
            }
        }
    }

    /**
     * A custom [WebViewClient] to handle Web events, URL redirections, and custom scheme handling.
     *
     * @property fragment The hosting fragment, used for lifecycle checks.
     * @property container The layout managing the web view's visibility.
     * @property webView The [ContentWebView] instance.
     * @property onTitleLoaded Callback to report the page title.
     * @property uiCopyFormatter Formatter for localized strings.
     */
    private class WebClient(
        private val fragment: Fragment,
        private val container: PradarshanWebLayout,
        private val webView: ContentWebView,
        private val onTitleLoaded: (String) -> Unit,
        private val uiCopyFormatter: UiCopiesFormatter
    ) : WebViewClient() {

        /**
         * Callback invoked when a WebView encounters an error.
         * It hides the content view and displays an error message.
         *
         * @param view The WebView that encountered an error.
         * @param errorCode The HTTP status code or a WebViewClient error code.
         * @param description The error message.
         * @param failingUrl The URL that failed to load.
         */
        @Deprecated("Deprecated in Java")
        override fun onReceivedError(view: WebView?, errorCode: Int, description: String?, failingUrl: String?) {
            // Callbacks can arrive after the hosting fragment has changed state, so nothing
            // touches the views unless both fragment checks pass; a skipped error leaves whatever
            // view is currently in the container.
            if (!fragment.isAdded || !fragment.isVisible) return

            val message = uiCopyFormatter.formatCopy(UiCopyKey.NETWORK_ERROR)
            container.showError(message, webView, uiCopyFormatter)
            super.onReceivedError(view, errorCode, description, failingUrl)
        }

        /**
         * Callback to intercept URL loading and handle custom schemes like "mailto:", "tel:", or "sms:".
         * It also loads PDF files through the Google Docs viewer.
         *
         * @param view The WebView attempting to load the URL.
         * @param urlString The URL string to be loaded.
         * @return `true` if the URL was handled by the application, `false` otherwise.
         */
        @Deprecated("Deprecated in Java")
        override fun shouldOverrideUrlLoading(view: WebView?, urlString: String?): Boolean {
            // Returning false lets the WebView load the URL itself; true means this client has
            // already handled it.
            if (urlString == null) return false
            // PDF links are reloaded through the viewer, so the original navigation is cancelled
            // by returning true.
            if (urlString.endsWith(".pdf", true)) {
                // With a null view the PDF link is not loaded anywhere, but the navigation is
                // still consumed.
                view?.loadUrl("$PRE_PDF_MAIN_URL$urlString")
                return true
            }
            if (urlString.startsWith(MAIL_TO_PREFIX, true)) {
                container.context.sendEmail(
                    listOf(Uri.parse(urlString).schemeSpecificPart),
                    emptyList(),
                    subject = "",
                    body = ""
                )
                return true
            }

            if (urlString.startsWith(TELL_TO_PREFIX, true)) {
                container.context.dialPhone(Uri.parse(urlString).schemeSpecificPart)
                return true
            }

            if (urlString.startsWith(SMS_TO_PREFIX, true)) {
                container.context.sendSms(Uri.parse(urlString).schemeSpecificPart)
                return true
            }

            return false
        }

        /**
         * Callback to intercept navigation requests and handle URL loading for custom schemes.
         * The functionality is equivalent to [shouldOverrideUrlLoading(WebView?, String?)].
         *
         * @param view The WebView making the request.
         * @param request The resource request details.
         * @return `true` if the request was handled, `false` otherwise.
         */
        override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
            // This overload mirrors the String version for newer platforms; the two must be kept
            // in step when a scheme is added or removed.
            if (request == null) return false
            if (request.url.toString().endsWith(".pdf", true)) {
                view?.loadUrl("$PRE_PDF_MAIN_URL${request.url}")
                return true
            }

            if (request.url.toString().startsWith(MAIL_TO_PREFIX, true)) {
                container.context.sendEmail(
                    listOf(request.url.schemeSpecificPart),
                    emptyList(),
                    subject = "",
                    body = ""
                )
                return true
            }

            if (request.url.toString().startsWith(TELL_TO_PREFIX, true)) {
                container.context.dialPhone(request.url.schemeSpecificPart)
                return true
            }

            if (request.url.toString().startsWith(SMS_TO_PREFIX, true)) {
                container.context.sendSms(request.url.schemeSpecificPart)
                return true
            }
            return false
        }

        /**
         * Callback for when the page loading begins.
         * Resets the container view to display the web view.
         * @param view The web view.
         * @param goto The URL to be loaded.
         * @param favicon The icon for the loading page.
         */
        override fun onPageStarted(view: WebView?, goto: String?, favicon: Bitmap?) {
            // Same fragment-state gate as the error callbacks; when it fails, the container keeps
            // its current child, which may still be an error view from an earlier load.
            if (!fragment.isAdded || !fragment.isVisible) return
            with(container) {
                // Swapping the error view back out for the web view makes a reload started from
                // the retry action show the page again instead of the stale error.
                this.container.removeAllViews()
                this.container.addView(this@WebClient.webView)
            }

            super.onPageStarted(view, goto, favicon)
        }

        /**
         * Callback for when the page loading is complete.
         * Hides the loader, shows the content container, and reports the page title.
         * @param view The web view.
         * @param url The URL of the page loaded.
         */
        override fun onPageFinished(view: WebView?, url: String?) {
            if (!fragment.isAdded || !fragment.isVisible) return
            with(container) {
                // The outer layout's loader is hidden here, and its inner container is shown.
                loader.hide()
                this.container.show()
            }

            // The title callback runs only when the view and its title are non-null.
            view?.title?.let(onTitleLoaded)

            super.onPageFinished(view, url)
        }

        /**
         * Callback invoked when there is a security error.
         * Treats the error similarly to a generic network error and shows an error view.
         *
         * @param view The WebView that received the error.
         * @param handler The handler used to proceed with or cancel the request.
         * @param error The SSL error object.
         */
        override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
            // When the fragment checks fail, the base handler is never reached either, so the
            // request is left waiting on the handler.
            if (!fragment.isAdded || !fragment.isVisible) return
            container.showError(
                message = uiCopyFormatter.formatCopy(UiCopyKey.NETWORK_ERROR),
                webView = webView,
                uiCopyFormatter = uiCopyFormatter
            )
            // The base WebViewClient implementation is reached after the error view has been
            // shown.
            super.onReceivedSslError(view, handler, error)
        }
    }

    /**
     * Displays an error view within the container.
     * @see ErrorView.setError
     */
    private fun showError(message: String, webView: ContentWebView, uiCopyFormatter: UiCopiesFormatter) {
        // A new ErrorView replaces every child of the container; the retry action keeps references
        // to the web view and this layout so it can reload the page.
        val errorView = ErrorView(context)
        errorView.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )

        val uiErrorState = UiErrorState.NetworkErrorState(message = message)
        val actionTitle = uiCopyFormatter.formatCopy(UiCopyKey.RETRY)
        errorView.setError(
            uiErrorState = uiErrorState,
            actionTitle = actionTitle,
            action = WebViewReloadAction(webView, this)
        )

        // Inside this block, removeAllViews and addView resolve to the inner container, not to
        // this layout.
        with(container) {
            removeAllViews()
            addView(errorView)
            container.show()
        }
    }

    private companion object {
        const val MAIL_TO_PREFIX = "mailto:"
        const val TELL_TO_PREFIX = "tel:"
        const val SMS_TO_PREFIX = "sms:"
        const val FORCED_USER_AGENT =
            "Mozilla/5.0 (Linux; Android 10) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/110.0.5481.65 Mobile Safari/537.36"
        /**
         * The target URL is appended as-is, without encoding, so any query string of a PDF link
         * ends up inside the viewer's url parameter.
         */
        const val PRE_PDF_MAIN_URL = "https://docs.google.com/viewer?embedded=true&url="
    }
}
