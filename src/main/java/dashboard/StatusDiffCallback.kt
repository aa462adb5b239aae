/*
 * Tells DiffUtil how to match dashboard cells. Program cards are matched by programId and compared
 * by equality. Event-action cells are compared by equality. Cells of differing kinds, or of any
 * other kind, never match.
 */
package dashboard

import androidx.recyclerview.widget.DiffUtil
import kotlin.jvm.internal.Intrinsics
import dashboard2.DashboardCellViewModel

class StatusDiffCallback : DiffUtil.ItemCallback<DashboardCellViewModel>() {
    override fun areContentsTheSame(oldItem: DashboardCellViewModel, newItem: DashboardCellViewModel): Boolean {
        if (oldItem is DashboardCellViewModel.ProgramCardCellViewModel && newItem is DashboardCellViewModel.ProgramCardCellViewModel) {
            return oldItem == newItem
        } else if (oldItem is DashboardCellViewModel.EventActionCellViewModel && newItem is DashboardCellViewModel.EventActionCellViewModel) {
            return oldItem == newItem
        }
        return false
    }

    override fun areItemsTheSame(oldItem: DashboardCellViewModel, newItem: DashboardCellViewModel): Boolean {
        if (oldItem is DashboardCellViewModel.ProgramCardCellViewModel && newItem is DashboardCellViewModel.ProgramCardCellViewModel) {
            return oldItem.programId == newItem.programId
        } else if (oldItem is DashboardCellViewModel.EventActionCellViewModel && newItem is DashboardCellViewModel.EventActionCellViewModel) {
            // Always true, so any old event-action cell counts as the same item as any new one.
            // DiffUtil then compares their contents by equality, giving an in-place update rather
            // than a removal and insertion.
            return Intrinsics.areEqual(null, null)
        }
        return false
    }
}
