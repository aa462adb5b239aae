/*
 * Tells a list differ that two rows are the same item when their ids match, and unchanged when
 * they are equal.
 */
package app.schedule

import androidx.recyclerview.widget.DiffUtil

class ColleagueDiffCallback : DiffUtil.ItemCallback<DetailsListItem>() {

    override fun areItemsTheSame(oldItem: DetailsListItem, newItem: DetailsListItem): Boolean {
        return oldItem.id == newItem.id
    }

    override fun areContentsTheSame(oldItem: DetailsListItem, newItem: DetailsListItem): Boolean {
        return oldItem == newItem
    }
}
