/*
 * Tells DiffUtil how to compare SelectionItem rows: rows match by title, contents by equals, and
 * changed fields go out as string keys that the adapter's payload bind reads.
 */
package listeners

import androidx.recyclerview.widget.DiffUtil

class SelectionDiffCallback : DiffUtil.ItemCallback<SelectionItem>() {
    override fun areItemsTheSame(oldItem: SelectionItem, newItem: SelectionItem): Boolean {
        return oldItem.getTitle() == newItem.getTitle()
    }

    override fun areContentsTheSame(oldItem: SelectionItem, newItem: SelectionItem): Boolean = oldItem == newItem

    /**
     * Example: only the selection flips, so this returns ["SelectionChanged"]; with neither field
     * changed it returns null, which gives a full rebind.
     */
    override fun getChangePayload(oldItem: SelectionItem, newItem: SelectionItem): Any? {
        val payloads = mutableListOf<String>()
        if (oldItem.isSelected() != newItem.isSelected()) payloads.add("SelectionChanged")
        if (oldItem.getSelectedCount() != newItem.getSelectedCount()) payloads.add("SelectedOptionCountChanged")
        return if (payloads.isEmpty()) null else payloads
    }
}
