/*
 * Each time the flow emits a SelectionCountsInfo, shows a new bottom-anchored dialog comparing the
 * hosted and general request counts with their recommended values. emit hides the search field's
 * keyboard and inflates a fresh dialog binding. hasHostedCount and hasGeneralCount decide which
 * section is shown. Each shown section gets a label built from styled spans and uiCopiesProvider
 * copies, plus a whole-number percent for its progress bar. The window is then sized, placed just
 * above the progress summary and shown.
 */
package com.norrovan.selections.ui

import android.view.Gravity
import android.view.LayoutInflater
import android.view.Window
import android.view.WindowManager
import android.widget.EditText
import androidx.core.content.ContextCompat
import app.event.SelectionCountsInfo
import app.selection.list.SelectionBackKeyListener
import app.selection.list.SelectionRevealListener
import app.selection.list.SelectionCountMultiplierDialog
import app.ui.listeners.hideKeyboard
import app.ui.listeners.hide
import app.ui.listeners.show
import beyondordinary.events.mobile.possible.R
import contacts.factory.ColorSpan
import contacts.factory.SpannableBuilder
import copies.CopyKeys
import zensaren.DialogSelectionCountMultiplierBinding
import zensaren.FragmentSelectionsRecipientListBinding
import kotlinx.coroutines.flow.FlowCollector
import text.utils.dpToPx

/**
 * A [FlowCollector] that listens for [SelectionCountsInfo] emissions and
 * displays a dialog with the hosted and general request counts and their recommended values.
 */
internal class MultiplierDialogCollector<T>(
    private val binding: FragmentSelectionsRecipientListBinding,
    private val fragment: SelectionRecipientListFragment
) : FlowCollector<T> {

    /**
     * Handles a [SelectionCountsInfo] emission from the ViewModel, hiding the keyboard
     * and displaying the multiplier dialog offset by the progress summary height.
     *
     * @param value The current multiplier info emitted by the ViewModel.
     */
    override suspend fun emit(value: T) {
        // T is unconstrained, so this cast throws ClassCastException if the flow emits anything
        // other than SelectionCountsInfo.
        val info = value as SelectionCountsInfo
        // The search field may not be in this layout; when findViewById returns null, the safe
        // call skips hiding the keyboard.
        binding.root.findViewById<EditText>(R.id.etSearch)?.let { editText ->
            editText.hideKeyboard()
        }

        SelectionCountMultiplierDialog(
            fragment.requireContext()
        ).apply {
            // Offsets are in pixels: 12dp from the start edge, and vertically the anchor's current
            // height plus 8dp, measured from the bottom because of the bottom-aligned gravity set
            // below.
            val offsetX = dpToPx(12f).toInt()
            val offsetY = binding.progressSummary.anchor.height + dpToPx(8f).toInt()
            val dialogBinding = DialogSelectionCountMultiplierBinding.inflate(LayoutInflater.from(context))

            // This pixel size is shared by the grey subtitle spans of both labels.
            val subtitleFontSize =
                context.resources.getDimensionPixelOffset(R.dimen._12sp)

            // Hosted visibility follows hasHostedCount; when it is false, the whole group is
            // hidden and its texts are left untouched.
            if (info.hasHostedCount()) {
                dialogBinding.gSelectionMultiplierHosted.show()

                val recipientCounts = info.counts
                // The label reads: the title in blue, then in smaller grey text " (", the
                // recommended copy, ": ", the recommended paid count in blue and ")". A null
                // recommended count shows as "0".
                dialogBinding.tvHostedMultiplierLabel.text = SpannableBuilder().apply {
                    append(
                        typefaceSpan = ColorSpan().apply {
                            setStyle(ColorSpan.SpanStyleType.NORMAL)
                            setColor(ContextCompat.getColor(context, R.color.blue_530))
                        },
                        word = fragment.uiCopiesProvider.getCopy(CopyKeys.HOSTED_REQUESTS)
                    )
                    append(
                        typefaceSpan = ColorSpan().apply {
                            setStyle(ColorSpan.SpanStyleType.NORMAL)
                            setSize(subtitleFontSize)
                            setColor(ContextCompat.getColor(context, R.color.grey_75))
                        },
                        word = " ("
                    )
                    append(
                        typefaceSpan = ColorSpan().apply {
                            setStyle(ColorSpan.SpanStyleType.NORMAL)
                            setColor(ContextCompat.getColor(context, R.color.grey_75))
                            setSize(subtitleFontSize)
                        },
                        word = fragment.uiCopiesProvider.getCopy(CopyKeys.RECOMMENDED)
                    )
                    append(
                        typefaceSpan = ColorSpan().apply {
                            setStyle(ColorSpan.SpanStyleType.NORMAL)
                            setSize(subtitleFontSize)
                        },
                        word = ": "
                    )
                    append(
                        typefaceSpan = ColorSpan().apply {
                            setStyle(ColorSpan.SpanStyleType.NORMAL)
                            setColor(ContextCompat.getColor(context, R.color.blue_530))
                        },
                        word = recipientCounts.requestCounts.recommendedCounts.paid
                            ?.toString() ?: "0"
                    )
                    append(
                        typefaceSpan = ColorSpan().apply {
                            setStyle(ColorSpan.SpanStyleType.NORMAL)
                            setSize(subtitleFontSize)
                            setColor(ContextCompat.getColor(context, R.color.grey_75))
                        },
                        word = ")"
                    )
                }.build()
                dialogBinding.tvHostedMultiplierCount.text =
                    recipientCounts.requestCounts.counts.paid
                        ?.toString() ?: "0"

                // Integer division truncates, and percent stays null when either count is missing
                // or the recommended count is zero, which avoids dividing by zero. For example, 7
                // of 20 gives 35, and 30 of 20 gives 150, which is passed to the bar as is.
                val hostedCount = recipientCounts.requestCounts.counts.paid
                val hostedRecommendedCount = recipientCounts.requestCounts.recommendedCounts.paid
                val percent = if (hostedCount != null && hostedRecommendedCount != null && hostedRecommendedCount != 0) {
                    ((hostedCount * 100) / hostedRecommendedCount)
                } else {
                    null
                }
                dialogBinding.pbHostedCount.setProgress(
                    percent?.toFloat() ?: 0f
                )
            } else {
                dialogBinding.gSelectionMultiplierHosted.hide()
            }

            if (info.hasGeneralCount()) {
                dialogBinding.gSelectionMultiplierGeneral.show()
                if (info.hasGeneralCount()) {
                    dialogBinding.tvGeneralRequestNote.show()
                } else {
                    dialogBinding.tvGeneralRequestNote.hide()
                }

                // This uses the same span layout as the hosted label, but with the general copy
                // and the recommended general count.
                dialogBinding.tvGeneralMultiplierLabel.text = SpannableBuilder().apply {
                    append(
                        typefaceSpan = ColorSpan().apply {
                            setStyle(ColorSpan.SpanStyleType.NORMAL)
                            setColor(ContextCompat.getColor(context, R.color.blue_530))
                        },
                        word = fragment.uiCopiesProvider.getCopy(CopyKeys.GENERAL_REQUESTS)
                    )
                    append(
                        typefaceSpan = ColorSpan().apply {
                            setStyle(ColorSpan.SpanStyleType.NORMAL)
                            setSize(subtitleFontSize)
                            setColor(ContextCompat.getColor(context, R.color.grey_75))
                        },
                        word = " ("
                    )
                    append(
                        typefaceSpan = ColorSpan().apply {
                            setStyle(ColorSpan.SpanStyleType.NORMAL)
                            setColor(ContextCompat.getColor(context, R.color.grey_75))
                            setSize(subtitleFontSize)
                        },
                        word = fragment.uiCopiesProvider.getCopy(CopyKeys.RECOMMENDED)
                    )
                    append(
                        typefaceSpan = ColorSpan().apply {
                            setStyle(ColorSpan.SpanStyleType.NORMAL)
                            setSize(subtitleFontSize)
                        },
                        word = ": "
                    )
                    append(
                        typefaceSpan = ColorSpan().apply {
                            setStyle(ColorSpan.SpanStyleType.NORMAL)
                            setColor(ContextCompat.getColor(context, R.color.blue_530))
                        },
                        word = (info.counts.requestCounts.recommendedCounts.general
                            ?: 0).toString()
                    )
                    append(
                        typefaceSpan = ColorSpan().apply {
                            setStyle(ColorSpan.SpanStyleType.NORMAL)
                            setSize(subtitleFontSize)
                            setColor(ContextCompat.getColor(context, R.color.grey_75))
                        },
                        word = ")"
                    )
                }.build()
                // Unlike the hosted section, both the shown count and the bar use getTotalCount()
                // instead of a field of requestCounts.counts.
                dialogBinding.tvGeneralMultiplierCount.text = ((info.getTotalCount())).toString()

                // A missing recommended count becomes 0, which gives an empty bar instead of a
                // division by zero. For example, a total of 45 against 60 recommended gives 75.
                val generalRecommendedCount =
                    info.counts.requestCounts.recommendedCounts.general ?: 0
                dialogBinding.pbGeneralCount.setProgress(
                    if (generalRecommendedCount != 0) {
                        ((info.getTotalCount() * 100) / generalRecommendedCount).toFloat()
                    } else {
                        0f
                    }
                )
            } else {
                dialogBinding.gSelectionMultiplierGeneral.hide()
                dialogBinding.tvGeneralRequestNote.hide()
            }

            // The generic copy is used only when neither section applies. Otherwise the opt-in
            // text view is hidden, as it also is when that copy is null or empty.
            val message = when {
                info.hasHostedCount() || info.hasGeneralCount() -> null
                else -> info.genericInfoMessageCopy
            }
            if (!message.isNullOrEmpty()) {
                dialogBinding.tvRequestOptInMessage.text = message
            } else {
                dialogBinding.tvRequestOptInMessage.hide()
            }
            // Note texts are set whatever their visibility, so a hidden note still holds the
            // latest copy.
            dialogBinding.tvGeneralRequestNote.text = info.generalCountNote
            dialogBinding.tvHostedRequestNote.text = info.hostedCountNote
            // window is nullable on a Dialog, so sizing and placement are skipped when it is
            // absent. The width fills the parent and the height wraps the content.
            window?.setLayout(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT
            )
            // The transparent background lets the content's own shape show. With bottom-start
            // gravity, x and y count inward from the start and bottom edges.
            window?.let {
                it.setBackgroundDrawableResource(android.R.color.transparent)
                it.attributes.apply {
                    gravity = Gravity.BOTTOM or Gravity.START
                    this.x = offsetX
                    this.y = offsetY
                }
            }
            // Android requires window features to be requested before setContentView adds content,
            // so this order must be kept.
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            setContentView(dialogBinding.root)
            // Both listeners receive the dialog binding and the dialog itself and are attached
            // before show(), so they are in place for the first display.
            setOnKeyListener(SelectionBackKeyListener(dialogBinding, this))
            setOnShowListener(SelectionRevealListener(dialogBinding, this))
            show()
        }
    }
}
