/*
 * Matches action cells for DiffUtil by their displayable action and treats any inequality between
 * the cells as changed content.
 */
package dashboard

import androidx.recyclerview.widget.DiffUtil
import dashboard2.DashboardActionCellViewModel

class TimelineDiffCallback : DiffUtil.ItemCallback<DashboardActionCellViewModel>() {
    override fun areContentsTheSame(oldItem: DashboardActionCellViewModel, newItem: DashboardActionCellViewModel): Boolean {
        return oldItem == newItem
    }

    override fun areItemsTheSame(oldItem: DashboardActionCellViewModel, newItem: DashboardActionCellViewModel): Boolean {
        // Cells with equal actionDisplayable are one item; areContentsTheSame then decides whether
        // that item is rebound.
        return oldItem.actionDisplayable == newItem.actionDisplayable
    }
}
