/*
 * Diff rules for tab items: two items count as the same item when equals holds, and their contents
 * count as unchanged when their titles are equal.
 */
package agenda.detail

import agenda.items.TalteTixDetailTabCellViewModel
import androidx.recyclerview.widget.DiffUtil

class TalteTixDetailTabDiffCallback : DiffUtil.ItemCallback<TalteTixDetailTabCellViewModel>() {
    override fun areContentsTheSame(
        oldItem: TalteTixDetailTabCellViewModel,
        newItem: TalteTixDetailTabCellViewModel
    ): Boolean {
        return oldItem.title == newItem.title
    }

    override fun areItemsTheSame(
        oldItem: TalteTixDetailTabCellViewModel,
        newItem: TalteTixDetailTabCellViewModel
    ): Boolean {
        return oldItem == newItem
    }
}
