package app.multiimage

import androidx.recyclerview.widget.n_2

/**
 * One check compares whole items by equality; the other treats items with the same imageUrl as the
 * same entry.
 */
class ImageItemDiffCallback : n_2.e_2<MultiImageCellViewModel>() {
    override fun a(
            oldItem: MultiImageCellViewModel,
            newItem: MultiImageCellViewModel
    ): Boolean {
        return oldItem == newItem
    }
    override fun b(
            oldItem: MultiImageCellViewModel,
            newItem: MultiImageCellViewModel
    ): Boolean {
        return oldItem.imageUrl == newItem.imageUrl
    }
}
