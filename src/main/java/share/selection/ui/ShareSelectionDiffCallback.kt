/*
 * Tells DiffUtil how to compare share-selection rows. Both checks use the data class's full
 * equality, so a row whose fields change, for example selectionSharedId, counts as a different
 * item and is removed and reinserted instead of being updated in place.
 */
package share.selection.ui

import androidx.recyclerview.widget.DiffUtil

internal class ShareSelectionDiffCallback : DiffUtil.ItemCallback<ShareSelectionItemViewModel>() {
    override fun areItemsTheSame(oldItem : ShareSelectionItemViewModel,
                                 newItem : ShareSelectionItemViewModel)
            : Boolean {
        return oldItem == newItem
    }

    override fun areContentsTheSame(oldItem : ShareSelectionItemViewModel,
                                    newItem : ShareSelectionItemViewModel)
                    : Boolean {
        return oldItem == newItem
    }
}
