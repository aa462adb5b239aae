/*
 * Tells DiffUtil how timeline cells changed. Item identity is the header title or the action name,
 * and content sameness is full equality.
 */
package dashboard

import androidx.recyclerview.widget.DiffUtil
import dashboard2.TimelineActionCellViewModel
import dashboard2.TimelineActionCellViewModel.TimelineActionDataCellViewModel
import dashboard2.TimelineActionCellViewModel.TimelineActionHeaderCellViewModel

class DashboardItemDiffCallback : DiffUtil.ItemCallback<TimelineActionCellViewModel>() {
    override fun areContentsTheSame(oldItem: TimelineActionCellViewModel, newItem: TimelineActionCellViewModel): Boolean {
        // Relies on the cells' equals. DiffUtil asks this only for pairs where areItemsTheSame
        // returned true.
        return oldItem == newItem
    }

    override fun areItemsTheSame(oldItem: TimelineActionCellViewModel, newItem: TimelineActionCellViewModel): Boolean {
        // A header and a data cell never count as the same item, so a cell that changes kind is
        // diffed as a removal plus an insertion.
        return if (oldItem is TimelineActionHeaderCellViewModel && newItem is TimelineActionHeaderCellViewModel) {
            oldItem.title == newItem.title
        } else if (oldItem is TimelineActionDataCellViewModel && newItem is TimelineActionDataCellViewModel) {
            oldItem.actionName == newItem.actionName
        } else {
            false
        }
    }
}
