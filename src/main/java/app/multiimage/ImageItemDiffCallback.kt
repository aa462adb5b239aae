/*
 * Diffs image cells for a RecyclerView list: identity by image URL, content by full equality.
 */
package app.multiimage

import androidx.recyclerview.widget.DiffUtil

class ImageItemDiffCallback : DiffUtil.ItemCallback<MultiImageCellViewModel>() {
    override fun areContentsTheSame(
            oldItem: MultiImageCellViewModel,
            newItem: MultiImageCellViewModel
    ): Boolean {
        return oldItem == newItem
    }
    override fun areItemsTheSame(
            oldItem: MultiImageCellViewModel,
            newItem: MultiImageCellViewModel
    ): Boolean {
        // The same URL means the same item, so other changed fields show as an in-place update.
        return oldItem.imageUrl == newItem.imageUrl
    }
}
