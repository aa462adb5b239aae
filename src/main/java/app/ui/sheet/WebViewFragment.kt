/*
 * Shows a web page inside a bottom sheet dialog that opens at full screen height. The link and the
 * first title arrive as WebLinkArgs in the arguments. The loaded page can replace the title. A
 * throttled Done button or the back key listener closes the sheet. The button's text comes from
 * the injected copy formatter.
 */
package app.ui.sheet

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.analytics.AnalyticsLogger
import beyondordinary.events.mobile.possible.R
import com.jakewharton.rxbinding4.view.clicks
import beyondordinary.events.mobile.possible.databinding.FragmentWebviewBinding
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.norrovan.core.platformutils.viewbinding.viewBinding
import io.reactivex.rxjava3.disposables.CompositeDisposable
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import staticdata.UiCopiesFormatter
import staticdata.UiCopiesHolder
import staticdata.UiCopyKey
import staticdata.applyUiCopy

class WebViewFragment : HiltBottomSheetFragment(), UiCopiesHolder {

    @Inject
    override lateinit var uiCopiesProvider : UiCopiesFormatter
    private val disposables = CompositeDisposable()

    val binding by viewBinding(FragmentWebviewBinding::bind)
    
    /** Opens the sheet to the full height of the screen. */
    private fun setFullHeight() {
        // Returns without change if the dialog is not a BottomSheetDialog or has no sheet view.
        val sheet = (dialog as? BottomSheetDialog)?.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet) ?: return
        sheet.layoutParams = sheet.layoutParams.apply { height = ViewGroup.LayoutParams.MATCH_PARENT }
        BottomSheetBehavior.from(sheet).state = BottomSheetBehavior.STATE_EXPANDED
    }
    
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
         return inflater.inflate(R.layout.fragment_webview,container,false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
       // Posting the resize lets it run after the current layout pass, once the dialog's sheet
       // view is in place.
       view.post {
            setFullHeight()
       }

        val closeClicks = binding.tvDone.clicks()
            .throttleFirst(500L, TimeUnit.MILLISECONDS)
            .subscribe{
                AnalyticsLogger.logAction("CLOSE")
                dismiss()
            }
        disposables.add(closeClicks)


        dialog?.run {
            setOnKeyListener(BackKeyListener(this@WebViewFragment))
        }


        // Throws if the arguments hold no WebLinkArgs under its class-name key.
        val args = requireNotNull(requireArguments().getParcelable<WebLinkArgs>(WebLinkArgs::class.java.name))

        binding.tvTitle.setText(args.title)

        binding.tvDone.applyUiCopy(uiCopiesProvider, UiCopyKey.DONE)
        binding.pradarshanWebLayout.openUrl(args.link,uiCopiesProvider,
            this,{binding.tvTitle.setText(it)},{dismiss()})

    }

}
