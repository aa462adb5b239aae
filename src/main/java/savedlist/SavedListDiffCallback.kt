/*
 * Tells DiffUtil which saved-list rows are the same entry and whether their contents changed.
 */
package savedlist

import androidx.recyclerview.widget.DiffUtil
import savedlist.SavedViewListItem.SavedViewHeaderViewModel
import savedlist.SavedViewListItem.SavedViewItemViewModel

class SavedListDiffCallback : DiffUtil.ItemCallback<SavedViewListItem>() {
    /**
     * Any difference under equals makes a matched row rebind with the new item.
     */
    override fun areContentsTheSame(oldItem: SavedViewListItem, newItem: SavedViewListItem) =
        oldItem == newItem

    /**
     * Headers match by text and saved rows by saved-list id, so an edited list keeps its row
     * identity. A header never matches a saved row.
     */
    override fun areItemsTheSame(
        oldItem: SavedViewListItem,
        newItem: SavedViewListItem
    ) =
        if (oldItem is SavedViewHeaderViewModel && newItem is SavedViewHeaderViewModel) {
            oldItem.headerText == newItem.headerText
        } else if (oldItem is SavedViewItemViewModel && newItem is SavedViewItemViewModel) {
            oldItem.savedViewInfo.savedList.id == newItem.savedViewInfo.savedList.id
        } else {
            false
        }
}
