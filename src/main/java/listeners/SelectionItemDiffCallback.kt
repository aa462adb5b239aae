/*
 * Rows are the same item when labels match, and unchanged when the options are equal.
 */
package listeners

import androidx.recyclerview.widget.DiffUtil

class SelectionItemDiffCallback : DiffUtil.ItemCallback<FilterOption>() {
    override fun areContentsTheSame(oldItem: FilterOption, newItem: FilterOption) = oldItem == newItem

    override fun areItemsTheSame(oldItem: FilterOption, newItem: FilterOption) =
        oldItem.label == newItem.label
}
