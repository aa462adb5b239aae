/*
 * Shows a SelectionInfo passed in its arguments: a title, a display note and a bulleted list of
 * info lines, plus a close label that dismisses the screen. onCreateView inflates the layout, and
 * the viewBinding delegate binds it through ViewBinder when onViewCreated first reads binding. The
 * list is built as one spanned text in a TextView created in code and added to the list container.
 * The close-click subscription is added to disposables.
 */
package app.event

import app.analytics.ScreenAnalytics
import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import beyondordinary.events.mobile.possible.R
import com.jakewharton.rxbinding4.view.clicks
import com.norrovan.selections.databinding.FragmentSelectionInfoListBinding
import dimens.dpToPx
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.kotlin.plusAssign
import java.util.concurrent.TimeUnit
import app.ui.state.ParcelableBase
import app.ui.BaseScreenFragment
import contacts.factory.ColorSpan
import contacts.factory.SpannableBuilder
import spans.ForegroundSpan
import staticdata.UiCopyKey
import com.norrovan.core.platformutils.viewbinding.viewBinding

class SelectionInfoFragment : BaseScreenFragment() {

    val binding by viewBinding(ViewBinder())

    companion object {

        private const val ARGS = "parcel"
    }

    override fun getScreenEvent(): ScreenAnalytics? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // onPreCreate is called ahead of super.onCreate, before any base-class creation work runs.
        onPreCreate()
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(
            R.layout.fragment_selection_info_list,
            container,
            false
        )
    }

    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val closeView = binding.tvCloseSelectionInfo
        closeView.text = uiCopiesProvider.formatCopy(UiCopyKey.CLOSE)

        // Missing arguments and a missing key both give null here, which the next check turns into
        // an IllegalStateException naming both classes.
        val parcelable: ParcelableBase? =
            if (arguments?.containsKey(ARGS) == true) requireArguments().getParcelable(ARGS) else null
        if (parcelable == null) {
            throw IllegalStateException(
                "Parcel ${SelectionInfo::class.java.name} not found in ${SelectionInfoFragment::class.java.name}"
            )
        }
        // The cast throws ClassCastException if the argument is some other ParcelableBase.
        val selectionInfo = parcelable as SelectionInfo

        val spannableBuilder = SpannableBuilder()

        // Each message becomes one line: a bullet added through a ForegroundSpan, then the message
        // and a newline, so the text ends with a newline; an empty infoList leaves the text empty.
        selectionInfo.infoList.forEach { message ->
            spannableBuilder.append(
                ColorSpan().apply {
                    spans.add(
                        ForegroundSpan(
                            ForegroundSpan.Style(18, 50),
                            "•"
                        )
                    )
                },
                "$message\n"
            )
            spannableBuilder.endSpan()
        }

        binding.tvTitle.text =
            selectionInfo.title
        binding.tvDisplayNoteSelectionInfoList.text =
            selectionInfo.displayNote
        val myTextView = TextView(requireContext())
        myTextView.text = spannableBuilder.build()
        myTextView.setTextColor(ContextCompat.getColor(requireContext(), R.color.blue_530))
        // The textSize setter takes scaled pixels, so this is 15sp.
        myTextView.textSize = 15f
        myTextView.typeface = ResourcesCompat.getFont(requireContext(), R.font.regular)
        binding.llSelectionInfoList.addView(myTextView)
        // 12dp on every side, converted to pixels by dpToPx and truncated to Int.
        myTextView.setPadding(12f.dpToPx().toInt(), 12f.dpToPx().toInt(), 12f.dpToPx().toInt(), 12f.dpToPx().toInt())

        // throttleFirst passes only the first click in each 500 ms window, so a quick double tap
        // calls dismiss once.
        binding.tvCloseSelectionInfo.clicks()
            .throttleFirst(500L, TimeUnit.MILLISECONDS)
            .observeOn(
                AndroidSchedulers.mainThread()
            ).subscribe {
                dismiss()
            }.let {
                disposables += it
            }

        binding.llSelectionInfoList.post {
        }
    }

    /**
     * Passed to the viewBinding delegate; it binds the view already inflated from
     * fragment_selection_info_list rather than inflating a new one.
     */
    class ViewBinder : (View) -> FragmentSelectionInfoListBinding {

        override fun invoke(view: View): FragmentSelectionInfoListBinding {
            return FragmentSelectionInfoListBinding.bind(view)
        }
    }
}
