/*
 * Extension functions that fill a SelectionInformationBinding from a SelectionCellDisplayConfig.
 * bindInterestLevel picks one of three layouts from the runtime type of the interest-level tag: a
 * text tag, a radio bar with both levels, or a single level. Both radio layouts first reset the
 * views through showHostedLayout and then colour the radios through updateLevelRadios, which uses
 * selectRadio and deselectRadio. bindSelectionReason builds a styled span from an optional label
 * and the reason text, falls back to an italic default copy, or hides the text view. Callers must
 * have a TextResolver or UiCopiesFormatter in scope as a context parameter.
 */
package app.selection.list

import android.content.res.ColorStateList
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import beyondordinary.events.mobile.possible.R
import com.google.android.material.radiobutton.MaterialRadioButton
import com.norrovan.selections.data.SelectionInterestLevel
import zensaren.SelectionInformationBinding
import app.event.SelectionCellTag
import app.ui.listeners.hide
import app.ui.listeners.show
import contacts.factory.ColorSpan
import contacts.factory.SpannableBuilder
import valdarel.SelectionCellDisplayConfig
import staticdata.TextResolver
import staticdata.UiCopiesFormatter
import copies.CopyKeys

/**
 * The TextResolver context parameter is opened with `with`, so resolveText can be called directly
 * in the body.
 */
context(textResolver: TextResolver)
fun SelectionInformationBinding.bindInterestLevel(
    displayConfig: SelectionCellDisplayConfig
) { with(textResolver) {

    val interestLevelAbstractCellTag = displayConfig.interestLevelViewMode
    val selectedLevel = interestLevelAbstractCellTag.interestLevel
    // This one flag decides whether the hosted button is shown in each of the three layouts.
    val isP9NEnabled = displayConfig.prioritizationViewMode.isEnabled()

    // The three type checks are exclusive; if none matches, the when does nothing and the views
    // keep their state from the previous bind.
    val isCellTagged = interestLevelAbstractCellTag is SelectionCellTag.SelectionInterestLevelCellTag
    val isRadioButton = interestLevelAbstractCellTag is SelectionCellTag.SelectionInterestLevelRadioButtonBar
    val isSelectionInterestedLevel = interestLevelAbstractCellTag is SelectionCellTag.SelectionSingleInterestLevel

    when {
        isCellTagged -> {
            // In tag mode the whole block is hidden and the function returns early when the tag is
            // not selected or has no level.
            if (!interestLevelAbstractCellTag.isSelected || selectedLevel == null) {
                root.hide()
                return
            } else {
                root.show()
                vBoxBackground.show()
            }
            vBottomSpacer.show()
            vHostedBarModeDivider.hide()
            mbBoxHostedBarMode.hide()
            timeAndLocation.root.hide()
            // The key and the enum name go to resolveText; for INTERESTED the second argument is
            // "INTERESTED".
            tvInterestLevelTag.text = resolveText("selectionInterestLevel", selectedLevel.name)
            tvInterestLevelTag.show()
            // The hosted tag button and its separator dot are always shown or hidden together.
            if (isP9NEnabled) {
                mbBoxHostedTagMode.show()
                tvInterestedHostedSeparatorDot.show()
            } else {
                mbBoxHostedTagMode.hide()
                tvInterestedHostedSeparatorDot.hide()
            }
        }
        isRadioButton -> {
            showHostedLayout(isP9NEnabled)
            timeAndLocation.llInterestedButtonContainer.show()
            timeAndLocation.llVeryInterestedButtonContainer.show()
            // Inside `with`, `this` is the TextResolver, so the binding must be named through the
            // labelled receiver.
            updateLevelRadios(selectedLevel, this@bindInterestLevel)
        }
        isSelectionInterestedLevel -> {
            showHostedLayout(isP9NEnabled)

            // Only the container for the level to show stays visible. Its inner-side margin is set
            // to 0, and the params are assigned back, which is how Android applies the edited
            // layout params.
            when (interestLevelAbstractCellTag.interestLevelToShow) {
                SelectionInterestLevel.INTERESTED -> {
                    timeAndLocation.llInterestedButtonContainer.show()
                    val layoutParams =
                        timeAndLocation.llInterestedButtonContainer.layoutParams as ConstraintLayout.LayoutParams
                    layoutParams.marginEnd = 0
                    timeAndLocation.llInterestedButtonContainer.layoutParams = layoutParams
                    timeAndLocation.llVeryInterestedButtonContainer.hide()
                }
                SelectionInterestLevel.VERY_INTERESTED -> {
                    timeAndLocation.llInterestedButtonContainer.hide()
                    timeAndLocation.llVeryInterestedButtonContainer.show()
                    val layoutParams =
                        timeAndLocation.llVeryInterestedButtonContainer.layoutParams as ConstraintLayout.LayoutParams
                    layoutParams.marginStart = 0
                    timeAndLocation.llVeryInterestedButtonContainer.layoutParams = layoutParams
                }
                else -> {
                }
            }
            // The radios are restyled even when only one of them is visible.
            updateLevelRadios(selectedLevel, this@bindInterestLevel)
        }
    }
}}

/**
 * Resets the views for the radio layouts: it hides the tag-mode views and shows the
 * time-and-location block. The hosted bar button and its divider follow isP9NEnabled.
 */
private fun SelectionInformationBinding.showHostedLayout(isP9NEnabled: Boolean) {
    root.show()
    vBoxBackground.hide()
    tvInterestLevelTag.hide()
    mbBoxHostedTagMode.hide()
    vBottomSpacer.hide()
    tvInterestedHostedSeparatorDot.hide()
    timeAndLocation.root.show()
    val hostedBarModeButton = mbBoxHostedBarMode
    val hostedBarModeDivider = vHostedBarModeDivider
    if (isP9NEnabled) {
        hostedBarModeDivider.show()
        hostedBarModeButton.show()
    } else {
        hostedBarModeDivider.hide()
        hostedBarModeButton.hide()
    }
}

/**
 * A null level deselects both radios, each known level selects its own radio and deselects the
 * other, and any other enum value leaves both unchanged.
 */
private fun updateLevelRadios(selectedLevel: SelectionInterestLevel?, binding: SelectionInformationBinding) {
    with(binding.timeAndLocation) {
        when (selectedLevel) {
            null                               -> {
                mrbVeryInterested.deselectRadio(llVeryInterestedButtonContainer)
                mrbInterested.deselectRadio(llInterestedButtonContainer)
            }
            SelectionInterestLevel.INTERESTED  -> {
                mrbInterested.selectRadio(llInterestedButtonContainer)
                mrbVeryInterested.deselectRadio(llVeryInterestedButtonContainer)
            }
            SelectionInterestLevel.VERY_INTERESTED -> {
                mrbVeryInterested.selectRadio(llVeryInterestedButtonContainer)
                mrbInterested.deselectRadio(llInterestedButtonContainer)
            }
            else -> {
            }
        }
    }
}

/**
 * Checks the radio, colours its button and text green, and marks the optional container as
 * selected so that state-based backgrounds can react.
 */
private fun MaterialRadioButton.selectRadio(detailsLayout: LinearLayout?) {
    isChecked = true
    buttonTintList = ColorStateList.valueOf(context.getColor(R.color.green_240))
    typeface = ResourcesCompat.getFont(context, R.font.medium)
    setTextColor(ContextCompat.getColor(context, R.color.green_240))
    detailsLayout?.isSelected = true
}

/**
 * The mirror of selectRadio in blue; both use the medium font, so only the colour and the checked
 * state differ.
 */
private fun MaterialRadioButton.deselectRadio(detailsLayout: LinearLayout?) {
    isChecked = false
    buttonTintList = ColorStateList.valueOf(context.getColor(R.color.blue_960))
    setTextColor(ContextCompat.getColor(context, R.color.blue_960))
    typeface = ResourcesCompat.getFont(this.context, R.font.medium)
    detailsLayout?.isSelected = false
}

/**
 * getCopy comes from the UiCopiesFormatter context parameter, which is opened with `with`.
 */
context(uiCopiesFormatter: UiCopiesFormatter)
fun SelectionInformationBinding.bindSelectionReason(
    displayConfig: SelectionCellDisplayConfig
) { with(uiCopiesFormatter) {
    val reasonText = displayConfig.reasonText
    // Both null and an empty string count as no reason.
    val hasReason = !reasonText.isNullOrEmpty()
    val builder = SpannableBuilder()
    // `context` here is the root View, so each `context.context` below is the Android Context.
    val context = root
    // The label becomes a grey medium prefix. For label "Reason" and text "Met at booth", the view
    // shows "Reason: Met at booth", with the second part in blue regular.
    if (!displayConfig.reasonLabel.isNullOrEmpty()) {
        val reason = "${displayConfig.reasonLabel}: "
        builder.append(ColorSpan().apply {
            textColor = ContextCompat.getColor(context.context, R.color.grey_75)
            typeface = ResourcesCompat.getFont(context.context, R.font.medium)
        }, reason)
    }
    if (hasReason) {
        val reasonMsg = reasonText ?: ""
        builder.append(ColorSpan().apply {
            textColor = ContextCompat.getColor(context.context, R.color.blue_950)
            typeface = ResourcesCompat.getFont(context.context, R.font.regular)
        }, reasonMsg)
        tvMySelectionReason.show()
        tvMySelectionReason.text = builder.build()
    } else {
        // With no reason and showEmptyReasonLabel false, the view is hidden and any label already
        // appended is discarded.
        if (!displayConfig.showEmptyReasonLabel) {
            tvMySelectionReason.hide()
            return
        }
        tvMySelectionReason.show()
        val defaultCopy = displayConfig.noReasonDefaultCopy
        // With no default copy the NO_REASON_PROVIDED_CELL copy is used; either way the fallback
        // is appended in italics after the label prefix.
        if (defaultCopy == null) {
            val reasonMsg = getCopy(CopyKeys.NO_REASON_PROVIDED_CELL)
            builder.append(ColorSpan().apply {
                textColor = ContextCompat.getColor(context.context, R.color.blue_950)
                typeface = ResourcesCompat.getFont(context.context, R.font.medium)
                textStyle = ColorSpan.SpanStyleType.ITALIC
            }, reasonMsg)
            tvMySelectionReason.text = builder.build()
        } else {
            builder.append(ColorSpan().apply {
                typeface = ResourcesCompat.getFont(context.context, R.font.medium)
                textColor = ContextCompat.getColor(context.context, R.color.blue_950)
                textStyle = ColorSpan.SpanStyleType.ITALIC
            }, defaultCopy)
            tvMySelectionReason.text = builder.build()
        }
    }
}}
