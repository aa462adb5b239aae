/*
 * Builds the styled header text for the selection list's information bar and shows or hides the
 * reset-filters and save-view controls. bindSelectionHeader runs with the fragment as a context
 * receiver, which gives it access to uiCopiesProvider for copy text and to
 * onTextUpdatedInTextView. It picks a text layout by matching the concrete
 * SelectionsInformationBar subtype, adds an optional trailing info icon, and writes the result
 * into tvInfo. The three style helpers at the end each return a new ColorSpan that takes its font
 * and colour from the binding's context.
 */
package app.selection.ui

import android.graphics.Color
import android.graphics.drawable.Drawable
import beyondordinary.events.mobile.possible.R
import event.SelectionsInformationBar
import com.norrovan.selections.ui.SelectionRecipientListFragment
import contacts.factory.ColorSpan
import contacts.factory.SpannableBuilder
import androidx.core.content.res.ResourcesCompat
import zensaren.ItemBinding
import androidx.core.content.ContextCompat
import copies.CopyKeys
import app.ui.listeners.hide
import app.ui.listeners.show

context(selectionRecipientListFragment: SelectionRecipientListFragment)
fun bindSelectionHeader(
    itemBinding: ItemBinding,
    viewModel: SelectionsInformationBar
) { with(selectionRecipientListFragment) {
    val isSaveViewAvailable = viewModel.isSaveAvailable
    if (isSaveViewAvailable) {
        itemBinding.tvResetFilters.show()
    } else {
        itemBinding.tvResetFilters.hide()
    }

    // This is a var because the no-filters branch sets it to null. In that case the icon span is
    // still applied when isShowInfoIcon is true, but it carries no drawable.
    var spanIcon: Drawable? = ContextCompat.getDrawable(
        itemBinding.root.context,
        R.drawable.ic_selection_info_top_bar
    )

    // Kept apart from the per-branch builders so that the icon is appended once, after whatever
    // text the branch produced.
    val totalSpannable = SpannableBuilder()

    // Any subtype not listed falls to else and gives null, so tvInfo then shows only the icon
    // span, or nothing.
    val result = when (viewModel) {
        is SelectionsInformationBar.SelectionListSavedListInformationBar -> {
            // -- My Saved List
            val builder = SpannableBuilder()

            val savedViewName = viewModel.savedView.savedList.name

            // Do not do word wrap at space
            val revisedViewName = savedViewName.replace(" ", "\u00a0")

            builder.appendSpan(
                createSemiboldBlueStyle(itemBinding),
                revisedViewName + "\u00a0" + "(${viewModel.filteredCount})" + "\u00a0"
            )

            // While the saved view is being edited, a red italic suffix follows the name: a
            // non-breaking dash and the UNSAVED copy.
            if (viewModel.editingSavedView) {
                builder.appendSpan(ColorSpan().apply {
                    color = ContextCompat.getColor(itemBinding.root.context, R.color.red_120)
                    style = ColorSpan.SpanStyleType.ITALIC
                }, "\u00a0" + "-" + "\u00a0" + uiCopiesProvider.formatCopy(
                    CopyKeys.UNSAVED
                ))
            }

            builder.build()
        }

        is SelectionsInformationBar.ShortListedResultsInformationBar -> {
            val builder = SpannableBuilder()
            builder.appendSpan(
                createSemiboldBlueStyle(itemBinding),
                uiCopiesProvider.formatCopy(CopyKeys.MY_BOOKMARKS)
            )

            builder.appendSpan(
                createSemiboldBlueStyle(itemBinding),
                " (${viewModel.filteredCount})"
            )
            builder.build()
        }

        is SelectionsInformationBar.MySelectionsInformationBar -> {
            val builder = SpannableBuilder()
            builder.appendSpan(
                createSemiboldBlueStyle(itemBinding),
                viewModel.countPrefixCopy
            )

            builder.appendSpan(
                createSemiboldBlueStyle(itemBinding),
                " (${viewModel.filteredCount})"
            )
            builder.build()
        }

        is SelectionsInformationBar.SharedSelectionsResultsInformationBar -> {
            val builder = SpannableBuilder()
            // Spaces in the participant's full name become non-breaking before the name is put
            // into the SHARED_SELECTION_FILTER copy.
            val searchString = viewModel.selectedParticipantShortProfile.fullName
                .replace(" ", "\u00a0")
            val copy = uiCopiesProvider.formatCopy(
                CopyKeys.SHARED_SELECTION_FILTER,
                searchString
            )

            // Bold blue here, not the semibold helper, so the participant filter copy stands out
            // from the count that follows.
            builder.appendSpan(
                ColorSpan().apply {
                    typeface = ResourcesCompat.getFont(
                        itemBinding.root.context,
                        R.font.bold
                    )
                    color = ContextCompat.getColor(itemBinding.root.context, R.color.blue_530)
                },
                copy
            )

            builder.appendSpan(
                createSemiboldBlueStyle(itemBinding),
                " (${viewModel.filteredCount})"
            )
            builder.build()
        }

        is SelectionsInformationBar.SelectionNoFiltersInformationBar -> {
            // Unlike the other branches, the text is grey and only the count is bold, for example
            // "<copy> (" + "42" + ")".
            spanIcon = null
            val builder = SpannableBuilder()
            builder.appendSpan(
                createRegularGreyStyle(itemBinding),
                uiCopiesProvider.formatCopy(viewModel.selectableResultCopyKey) + " ("
            )
            builder.appendSpan(
                createBoldGreyStyle(itemBinding),
                viewModel.filteredCount.toString()
            )
            builder.appendSpan(createRegularGreyStyle(itemBinding), ")")

            builder.build()
        }

        is SelectionsInformationBar.SelectionListRawFiltersInformationBar -> {
            // A trimmed list shows the filtered count over the total. For example, filteredCount
            // 20 and totalCount 150 give "<copy> (20 / 150)", with 20 in semibold blue. Otherwise
            // the text matches the no-filters layout.
            if (viewModel.showingTrimmedList) {
                val builder = SpannableBuilder()
                builder.appendSpan(
                    createRegularGreyStyle(itemBinding),
                    uiCopiesProvider.formatCopy(viewModel.selectableResultCopyKey) + " ("
                )
                builder.appendSpan(
                    createSemiboldBlueStyle(itemBinding),
                    viewModel.filteredCount.toString()
                )
                builder.appendSpan(createRegularGreyStyle(itemBinding), " / ${viewModel.totalCount})")

                builder.build()
            } else {
                val builder = SpannableBuilder()
                builder.appendSpan(
                    createRegularGreyStyle(itemBinding),
                    uiCopiesProvider.formatCopy(viewModel.selectableResultCopyKey) + " ("
                )
                builder.appendSpan(
                    createBoldGreyStyle(itemBinding),
                    viewModel.filteredCount.toString()
                )
                builder.appendSpan(createRegularGreyStyle(itemBinding), ")")

                builder.build()
            }
        }

        else -> null
    }

    // An empty branch result is skipped, so the icon is not placed after an empty prefix.
    if (result != null && result.isNotEmpty()) {
        totalSpannable.builder.append(result)
    }

    // tvInfo is clickable only while the icon is shown. The non-breaking space keeps the icon on
    // the same line as the text before it.
    if (viewModel.isShowInfoIcon) {
        itemBinding.tvInfo.isClickable = true
        totalSpannable.appendText("\u00a0")
        totalSpannable.applySpan(ColorSpan().apply {
            drawable = spanIcon
            color = Color.BLACK
        })
    } else {
        itemBinding.tvInfo.isClickable = false
    }

    itemBinding.tvInfo.text = totalSpannable.build()
    // post delays the fragment callback until the view has handled the new text.
    itemBinding.tvInfo.post { onTextUpdatedInTextView(itemBinding.tvInfo) }

    if (viewModel.isShowSaveList) {
        itemBinding.tvSaveView.show()
    } else {
        itemBinding.tvSaveView.hide()
    }
}}

/**
 * Used for names and counts that should stand out. Each call builds a new span instance, so no
 * span object is shared between appends.
 */
fun createSemiboldBlueStyle(itemBinding: ItemBinding): ColorSpan = ColorSpan().apply {
    typeface = ResourcesCompat.getFont(
        itemBinding.root.context,
        R.font.semibold
    )
    color = ContextCompat.getColor(
        itemBinding.root.context,
        R.color.blue_530
    )
}

/**
 * Grey regular style for the surrounding copy and brackets.
 */
fun createRegularGreyStyle(itemBinding: ItemBinding): ColorSpan = ColorSpan().apply {
    typeface = ResourcesCompat.getFont(
        itemBinding.root.context,
        R.font.regular
    )
    color = ContextCompat.getColor(
        itemBinding.root.context,
        R.color.grey_91
    )
}

/**
 * Grey bold style, used only for the count in the unhighlighted layouts.
 */
fun createBoldGreyStyle(itemBinding: ItemBinding): ColorSpan = ColorSpan().apply {
    typeface = ResourcesCompat.getFont(
        itemBinding.root.context,
        R.font.bold
    )
    color = ContextCompat.getColor(
        itemBinding.root.context,
        R.color.grey_91
    )
}
