/*
 * Tells the list diff that rows are the same item when event names match, and unchanged only when
 * all fields are equal.
 */
package app.allevents

import androidx.recyclerview.widget.DiffUtil

class EventItemDiffCallback : DiffUtil.ItemCallback<AllEventItemViewModel>() {

    override fun areItemsTheSame(
        oldItem: AllEventItemViewModel,
        newItem: AllEventItemViewModel
    ): Boolean {

        // Identity ignores eventId, so two events with one name count as one item.
        return oldItem.eventName == newItem.eventName
    }

    override fun areContentsTheSame(
        oldItem: AllEventItemViewModel,
        newItem: AllEventItemViewModel
    ): Boolean {

        return oldItem == newItem
    }
}
