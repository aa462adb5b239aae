/*
 * Shows one saved list as a card and reports taps on it. The init block turns the apply, clear and
 * context-menu clicks into position streams and pushes each stream, wrapped in a SavedListState,
 * onto the shared clickRelay once per holder rather than once per bind. bind then sets up the card
 * for one item: applied or not, top margin, description, name and shared-by line, where tapping
 * the owner's name sends a ShowMessage through the same relay.
 */
package app.event

import android.text.method.LinkMovementMethod
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import beyondordinary.events.mobile.possible.databinding.ItemSavedViewBinding
import app.ui.listeners.hide
import app.ui.listeners.show
import dimens.dpToPx
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import com.google.android.material.textview.MaterialTextView
import com.jakewharton.rxbinding4.view.clicks
import contacts.factory.ClickSpan
import contacts.factory.ColorSpan
import contacts.factory.ColorSpan.SpanStyleType
import contacts.factory.SpannableBuilder
import com.jakewharton.rxrelay3.PublishRelay
import beyondordinary.events.mobile.possible.R
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import savedlist.SavedListState
import savedlist.SavedViewListItem
import staticdata.UiCopiesFormatter
import staticdata.UiCopyKey
import copies.CopyKeys
import java.util.concurrent.TimeUnit
import android.widget.TextView

class SavedListViewHolder(
    val uiCopiesProvider: UiCopiesFormatter,
    binding: ItemSavedViewBinding,
    val clickRelay: PublishRelay<SavedListState>
) : SelectionItemViewHolder(binding.root) {
    val nameText: MaterialTextView = binding.tvSavedSearchName
    val appliedTagButton: MaterialButton = binding.mbAppliedTag
    val clearButton: MaterialButton = binding.mbClear
    val applyButton: MaterialButton = binding.mbSavedListApply
    val descriptionText: TextView = binding.tvSavedSearchDescription
    val cardView: MaterialCardView = binding.mcvSavedView
    val sharedTagButton: MaterialButton = binding.mbSharedTag
    val contextMenuButton: AppCompatImageView = binding.ivSavedListItemContextMenu
    val sharedByText: TextView = binding.tvSavedSearchSharedBy

    init {
        cardView.clipToOutline = false
        // Labels are set once here because they are the same for every item; bind only toggles
        // which buttons are visible.
        appliedTagButton.text = uiCopiesProvider.formatCopy(UiCopyKey.APPLIED)
        clearButton.text = uiCopiesProvider.formatCopy(CopyKeys.CLEAR)
        applyButton.text = uiCopiesProvider.formatCopy(UiCopyKey.APPLY)
        sharedTagButton.text = uiCopiesProvider.formatCopy(UiCopyKey.SHARED)
        // LinkMovementMethod passes taps on sharedByText to its clickable spans, such as the owner
        // link set in bind.
        sharedByText.movementMethod = LinkMovementMethod.getInstance()

        // throttleFirst keeps the first click and drops the rest for 500 ms, so two taps 200 ms
        // apart yield one event. The position is read when the click happens, not at bind time, so
        // a recycled holder reports the item it shows now.
        clickRelay.accept(SavedListState.ShowTitle(applyButton
            .clicks()
            .throttleFirst(500, TimeUnit.MILLISECONDS)
            .map { bindingAdapterPosition }
            .filter(AppliedTagPositionFilter)
            .observeOn(AndroidSchedulers.mainThread())))

        // Same chain for the clear button, wrapped as ShowSubtitle.
        clickRelay.accept(SavedListState.ShowSubtitle(clearButton
            .clicks()
            .throttleFirst(500, TimeUnit.MILLISECONDS)
            .map { bindingAdapterPosition }
            .filter(ClearPositionFilter)
            .observeOn(AndroidSchedulers.mainThread())))

        // Same chain for the context menu; ShowIcon also carries the button view itself.
        clickRelay.accept(SavedListState.ShowIcon(contextMenuButton
            .clicks()
            .throttleFirst(500, TimeUnit.MILLISECONDS)
            .map { bindingAdapterPosition }
            .filter(ContextMenuPositionFilter)
            .observeOn(AndroidSchedulers.mainThread()), contextMenuButton))
    }

    override fun bind(item: SavedViewListItem) {
        // Only SavedViewItemViewModel items may reach this holder; any other item throws
        // ClassCastException here.
        item as SavedViewListItem.SavedViewItemViewModel
        // Exactly one of apply and clear is visible: an applied list shows its tag and the clear
        // button, any other list shows only apply.
        if (item.currentlyApplied) {
            appliedTagButton.show()
            applyButton.hide()
            clearButton.show()
        } else {
            appliedTagButton.hide()
            clearButton.hide()
            applyButton.show()
        }
        // Both branches set the margin because holders are reused, and a 12dp margin left from an
        // earlier item would otherwise stay on a first-in-group card. Assigning layoutParams back
        // requests a new layout.
        if (item.isFirstInGroup) {
            val params = cardView.layoutParams as ConstraintLayout.LayoutParams
            params.topMargin = 0
            cardView.layoutParams = params
        } else {
            val params = cardView.layoutParams as ConstraintLayout.LayoutParams
            params.topMargin = 12f.dpToPx().toInt()
            cardView.layoutParams = params
        }
        val savedViewInfo = item.savedViewInfo
        val list = savedViewInfo.savedList
        // A null or empty description shows the italic placeholder copy; any other text is shown
        // in blue_520.
        if (list.description.isNullOrEmpty()) {
            descriptionText.show()
            descriptionText.text = SpannableBuilder().apply {
                val topLevelSpan = ColorSpan().apply {
                    styleType = SpanStyleType.ITALIC
                }
                append(topLevelSpan, uiCopiesProvider
                    .formatCopy(CopyKeys.DESCRIPTION_NOT_ADDED)
                )
            }.build()
        } else {
            descriptionText.show()
            descriptionText.text = SpannableBuilder().apply {
                val colorSpan = ColorSpan().apply {
                    styleType = SpanStyleType.NORMAL
                    color = ContextCompat.getColor(itemView.context, R.color.blue_520)
                }
                append(colorSpan, list.description ?: "")
            }.build()
        }
        // Lists marked orgSavedSearch hide the context menu and shared tag and show a shared-by
        // line; all others show the menu and hide that line.
        if (savedViewInfo.orgSavedSearch) {
            nameText.text = list.name
            contextMenuButton.hide()
            sharedByText.show()
            sharedByText.text = SpannableBuilder().apply {
                val topLevelSpan = ColorSpan().apply {
                    color = ContextCompat.getColor(itemView.context, R.color.black)
                }
                append(topLevelSpan, uiCopiesProvider
                    .formatCopy(CopyKeys.SHARED_BY) + ":"
                )
                builder.append(" ")
                val spanColor = ColorSpan().apply {
                    color = ContextCompat.getColor(itemView.context, R.color.blue_520)
                    styleType = SpanStyleType.ITALIC
                    // The click span is put first in this span's list, so the owner's name becomes
                    // tappable and calls SavedListItemAction.
                    spans.add(0, ClickSpan(SavedListItemAction(item, 0, this@SavedListViewHolder)))
                }
                // With no owner the name is empty, leaving nothing after the label to tap.
                append(spanColor, savedViewInfo.owner?.fullName ?: "")
            }.build()
            sharedTagButton.hide()
        } else {
            contextMenuButton.show()
            nameText.text = list.name
            sharedByText.hide()
            // Tag visibility is set on both paths so a reused holder never keeps the previous
            // list's tag.
            if (list.shared) {
                sharedTagButton.show()
            } else {
                sharedTagButton.hide()
            }
        }
    }

    // Drops clicks that arrive while the holder has no adapter position
    object AppliedTagPositionFilter : (Int) -> Boolean {
        override fun invoke(position: Int) = position != -1
    }

    object ClearPositionFilter : (Int) -> Boolean {
        override fun invoke(position: Int) = position != -1
    }

    object ContextMenuPositionFilter : (Int) -> Boolean {
        override fun invoke(position: Int) = position != -1
    }

    companion object
}

/** A tap on a shared list's owner: tells the owner's name. */
private class SavedListItemAction(
    private val item: SavedViewListItem.SavedViewItemViewModel,
    private val index: Int,
    private val holder: SavedListViewHolder,
) : ColorSpan.ClickListener {
    /**
     * Sends the owner's full name, or an empty string when there is no owner, as a ShowMessage on
     * the holder's relay.
     */
    override fun onClick() =
        holder.clickRelay.accept(SavedListState.ShowMessage(item.savedViewInfo.owner?.fullName.orEmpty()))
}
