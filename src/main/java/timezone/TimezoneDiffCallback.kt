/*
 * Lets the list differ treat rows as the same time zone when their identifiers match, and as
 * unchanged only when the whole data-class value, including selection, is equal.
 */
package timezone

import androidx.recyclerview.widget.DiffUtil

internal class TimezoneDiffCallback : DiffUtil.ItemCallback<TimezoneItemViewModel>() {

    override fun areItemsTheSame(oldItem: TimezoneItemViewModel, newItem: TimezoneItemViewModel): Boolean {
        return oldItem.eventTimeZone.identifier == newItem.eventTimeZone.identifier
    }

    override fun areContentsTheSame(oldItem: TimezoneItemViewModel, newItem: TimezoneItemViewModel): Boolean {
        return oldItem == newItem
    }
}
