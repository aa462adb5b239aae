/*
 * Binds a saved-list header row. bind casts its item to SavedViewHeaderViewModel, so the holder
 * must only receive header items or the cast throws ClassCastException, then it sets the header
 * text and the icon resource from that item.
 */
package app.event

import androidx.appcompat.widget.AppCompatImageView
import com.google.android.material.textview.MaterialTextView
import savedlist.SavedViewListItem
import beyondordinary.events.mobile.possible.databinding.ItemSavedViewHeaderBinding

class SavedListHeaderViewHolder(binding: ItemSavedViewHeaderBinding) : SelectionItemViewHolder(binding.root) {
    val headerText: MaterialTextView = binding.tvSavedSearchHeader
    val headerImage: AppCompatImageView = binding.ivSavedListHeaderImage

    override fun bind(item: SavedViewListItem) {
        item as SavedViewListItem.SavedViewHeaderViewModel
        headerText.setText(item.headerText)
        headerImage.setImageResource(item.savedListIcon)
    }
}
