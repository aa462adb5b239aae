/*
 * Shows a display note as HTML in a WebView and closes when the close button is tapped.
 * onViewCreated reads the required NoteTarget argument, records the note's type for analytics
 * params and loads the resolved body. Link taps are logged and opened outside the WebView. The
 * WebView reference is kept so that pause, resume and destroy can be forwarded to it, and it is
 * dropped along with the view.
 */
package app.displaynote

import app.analytics.ActionType
import app.analytics.AnalyticsEventType
import app.analytics.AnalyticsLogger
import app.analytics.AnalyticsParam
import app.analytics.Destination
import app.analytics.ScreenAnalytics
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import beyondordinary.events.mobile.possible.R
import com.norrovan.base.databinding.FragmentDisplayNoteBinding
import com.norrovan.base.displaynote.DisplayNoteViewType
import com.jakewharton.rxbinding4.view.clicks
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.internal.functions.Functions
import io.reactivex.rxjava3.internal.observers.LambdaObserver
import java.util.concurrent.TimeUnit
import app.ui.listeners.openUrl
import app.ui.BaseScreenFragment
import app.ui.NoteTarget
import com.norrovan.core.platformutils.viewbinding.viewBinding as lazyViewBinding

class DisplayNoteFragment : BaseScreenFragment(), ScreenAnalytics {
    private val binding: FragmentDisplayNoteBinding by lazyViewBinding(FragmentDisplayNoteBinding::bind)
    private val viewModel: TextResolver by lazyViewModel(TextResolver::class.java)

    private var webView: WebView? = null
    private var displayNoteType: DisplayNoteViewType? = null

    override fun getScreenEvent(): ScreenAnalytics = this
    override fun getDestination(): Destination = Destination.DisplayNoteDestination

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // binding binds to this inflated view the first time it is read.
        return inflater.inflate(R.layout.fragment_display_note, container, false)
    }

    override fun onDestroyView() {
        // The WebView is cleared, emptied and destroyed before the reference is nulled; later
        // lifecycle calls then see null and do nothing.
        webView?.clearHistory()
        webView?.removeAllViews()
        webView?.destroy()
        webView = null

        super.onDestroyView()
    }

    override fun onPause() {
        // Forwards the lifecycle so the WebView pauses along with the fragment.
        webView?.onPause()
        super.onPause()
    }

    override fun onResume() {
        webView?.onResume()
        super.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Insets are requested again once the posted runnable runs after layout.
        view.post {
            requireView().requestApplyInsets()
        }

        this@DisplayNoteFragment.webView = binding.wbDisplayNote.apply {
            webViewClient = object : WebViewClient() {
                override fun shouldOverrideUrlLoading(
                    view: WebView?,
                    request: WebResourceRequest?
                ): Boolean {
                    // Every tapped link with a URL is logged as a LINK action, with the URL as the
                    // additional value, and then opened via openUrl.
                    val url = request?.url?.toString()

                    if (url != null) {
                        val params = mapOf(
                            AnalyticsParam.KEY1.displayName to AnalyticsParam.LINK_TYPE.displayName,
                            AnalyticsParam.VALUE1.displayName to "other",
                            AnalyticsParam.ACTION.displayName to ActionType.VIEWED.toString(),
                            AnalyticsParam.SCREEN_NAME.displayName to "Display Note",
                            AnalyticsParam.ADDITIONAL_VALUE.displayName to url
                        )
                        AnalyticsLogger.logAction(AnalyticsEventType.LINK.name, params)
                        requireContext().openUrl(childFragmentManager, url)
                        // Returning true keeps the WebView from loading the link itself.
                        return true
                    }

                    // Requests without a URL fall back to the default WebView handling.
                    return super.shouldOverrideUrlLoading(view, request)
                }
            }
        }

        // The argument is required: when it is missing, error() throws IllegalStateException, so
        // the fragment must be built via newInstance.
        val extra: NoteTarget =
            arguments?.takeIf { it.containsKey(NoteTarget::class.java.name) }
                ?.let { requireArguments().getParcelable<NoteTarget>(NoteTarget::class.java.name) }
                ?: error("Parcel ${NoteTarget::class.java.name} not found in ${DisplayNoteFragment::class.java.name}")
        // Stored so getParams can report the note type.
        displayNoteType = extra.displayNoteInfo.type
        // The body passes through the resolver first and is then rendered as an HTML page with no
        // base URL.
        webView?.loadDataWithBaseURL(
            null,
            viewModel.resolve(extra.displayNoteInfo.body),
            "text/html",
            "utf-8", null
        )

        // throttleFirst keeps only the first click in each 500 ms window, so rapid taps dismiss
        // once.
        val clicks = binding.ivCloseDisplayNote.clicks()
            .throttleFirst(500L, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
        val observer = LambdaObserver<Unit>(
            {
                AnalyticsLogger.logAction(AnalyticsEventType.CLOSE.name)
                dismiss()
            },
            Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION, Functions.emptyConsumer()
        )
        clicks.subscribe(observer)
        // Adding the observer to disposables ties the subscription to that container's lifetime.
        disposables.add(observer)
    }

    override fun getParams(): Map<String, String> {
        val array: MutableMap<String, String> = LinkedHashMap()
        val type = displayNoteType
        // When no type has been set, the analytics params are an empty map.
        if (type != null) array[AnalyticsParam.NOTE_TYPE.displayName] = type.name
        return array
    }

    companion object {
        /**
         * Stores the target under the class name, the same key that onViewCreated reads back.
         */
        fun newInstance(extra: NoteTarget) = DisplayNoteFragment().apply {
            arguments = Bundle().apply {
                putParcelable(NoteTarget::class.java.name, extra)
            }
        }
    }
}
