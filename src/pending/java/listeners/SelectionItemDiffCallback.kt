package listeners

import androidx.recyclerview.widget.n_2

class SelectionItemDiffCallback : n_2.e_2<FilterOption>() {
    override fun a(oldItem: FilterOption, newItem: FilterOption) = oldItem == newItem

    /**
     * Options with equal labels match here even when their other fields differ.
     */
    override fun b(oldItem: FilterOption, newItem: FilterOption) =
        oldItem.label == newItem.label
}
