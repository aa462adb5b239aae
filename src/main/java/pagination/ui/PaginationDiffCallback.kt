/*
 * Treats two footer states as the same item only when they are equal. A state change is therefore
 * diffed as a removal plus an insertion, not as an in-place update.
 */
package pagination.ui

import androidx.recyclerview.widget.DiffUtil
import pagination.PaginationState

class PaginationDiffCallback : DiffUtil.ItemCallback<PaginationState>() {
    override fun areItemsTheSame(oldItem: PaginationState, newItem: PaginationState): Boolean {
        return oldItem == newItem;
    }

    override fun areContentsTheSame(oldItem: PaginationState, newItem: PaginationState): Boolean {
        return oldItem == newItem;
    }
}
