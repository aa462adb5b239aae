/*
 * Tells DiffUtil how to match schedule cells between list updates. Date headers and listing items
 * match by id, and contents compare with equals.
 */
package app.schedule2

import androidx.recyclerview.widget.DiffUtil

internal class ListingItemDiffCallback : DiffUtil.ItemCallback<ScheduleCellViewModel>() {
    /**
     * Cells that are neither date headers nor ListingItem never match, so DiffUtil treats them as
     * removed and then inserted again.
     */
    override fun areItemsTheSame(oldItem: ScheduleCellViewModel, newItem: ScheduleCellViewModel): Boolean =
        if (oldItem is ScheduleCellViewModel.ScheduleListDateHeaderCellViewModel && newItem is ScheduleCellViewModel.ScheduleListDateHeaderCellViewModel) {
            oldItem.id == newItem.id
        } else {
            (oldItem is ListingItem) && (newItem is ListingItem) && (oldItem.id == newItem.id)
        }

    override fun areContentsTheSame(oldItem: ScheduleCellViewModel, newItem: ScheduleCellViewModel): Boolean =
        oldItem == newItem
}
