/*
 * Tells DiffUtil how cells of the selections list change between submitted lists. Selectable
 * cells, section headers and text headers match only their own kind, by unwrapped value, and
 * compare contents by full equality. For a selectable cell that keeps its identity, templateType
 * and isLastParticipantInGroup, getChangePayload builds string tags naming what changed, for a
 * partial update in the holder's bind. Every other case returns null, so the holder rebinds in
 * full.
 */
package app.selection.list

import androidx.recyclerview.widget.DiffUtil
import app.selection2.CellViewModel
import app.selection2.SelectableCell

internal class SelectionDiffCallback : DiffUtil.ItemCallback<CellViewModel>() {

    /**
     * Identity here uses the unwrapped values, so a field change of the same item reaches the
     * contents check and the payload path below.
     */
    override fun areItemsTheSame(oldItem: CellViewModel, newItem: CellViewModel): Boolean =
        when {
            // Cells of different kinds never match, so a change of kind shows up as a removal plus
            // an insertion.
            oldItem is SelectableCell && newItem is SelectableCell ->
                oldItem.unwrap() == newItem.unwrap()
            oldItem is CellViewModel.SelectionHeaderCellViewModel &&
                    newItem is CellViewModel.SelectionHeaderCellViewModel -> oldItem.unwrap() == newItem.unwrap()
            oldItem is CellViewModel.SelectionTextHeaderCellViewModel &&
                    newItem is CellViewModel.SelectionTextHeaderCellViewModel -> oldItem.unwrap() == newItem.unwrap()
            else -> false
        }

    /**
     * Contents are compared with full equality, so any field change triggers a rebind.
     */
    override fun areContentsTheSame(oldItem: CellViewModel, newItem: CellViewModel): Boolean =
        when {
            oldItem is SelectableCell && newItem is SelectableCell -> {
                oldItem == newItem
            }
            oldItem is CellViewModel.SelectionHeaderCellViewModel &&
                    newItem is CellViewModel.SelectionHeaderCellViewModel -> {
                oldItem == newItem
            }
            oldItem is CellViewModel.SelectionTextHeaderCellViewModel &&
                    newItem is CellViewModel.SelectionTextHeaderCellViewModel -> {
                oldItem == newItem
            }
            else -> false
        }

    /**
     * DiffUtil calls this only for pairs judged the same item whose contents differ; RecyclerView
     * places the returned list as one element of the payloads list that SelectionViewHolder.bind
     * receives.
     */
    override fun getChangePayload(oldItem: CellViewModel, newItem: CellViewModel): Any? {
        val payloads = arrayListOf<String>()
        // A changed templateType fails this check, so null is returned and the cell is rebound in
        // full.
        if (oldItem is SelectableCell && newItem is SelectableCell &&
            oldItem.unwrap() == newItem.unwrap() && oldItem.templateType == newItem.templateType
        ) {
            val oldCellConfig = oldItem.displayAndSelectionConfig
            val newCellConfig = newItem.displayAndSelectionConfig
            val sameDisplayMode = oldCellConfig.isLastParticipantInGroup == newCellConfig.isLastParticipantInGroup

            // If isLastParticipantInGroup flips, this block is skipped and the method returns
            // null, so the whole cell is redrawn.
            if (sameDisplayMode) {
                // Short list check
                if (oldItem.shortListed != newItem.shortListed) {
                    payloads.add("ShortListChanged")
                }

                // reason changed
                if (oldCellConfig.reasonLabel != newCellConfig.reasonLabel)
                    payloads.add("ReasonChanged")
                // Each reason field adds its own tag, so the list can repeat: a new reasonLabel
                // and a new reasonText give ReasonChanged twice.
                if (oldCellConfig.noReasonDefaultCopy != newCellConfig.noReasonDefaultCopy)
                    payloads.add("ReasonChanged")
                if (oldCellConfig.showEmptyReasonLabel != newCellConfig.showEmptyReasonLabel)
                    payloads.add("ReasonChanged")
                if (oldCellConfig.reasonText != newCellConfig.reasonText)
                    payloads.add("ReasonChanged")

                // interestLevel change
                if (oldCellConfig.interestLevelViewMode.interestLevel != newCellConfig.interestLevelViewMode.interestLevel)
                    payloads.add("InterestLevelChanged")
                // The class check adds the tag when the view mode switches subtype, even if the
                // level value is equal.
                if (oldCellConfig.interestLevelViewMode::class.java != newCellConfig.interestLevelViewMode::class.java)
                    payloads.add("InterestLevelChanged")

                // mark against meeting cap changed
                if (oldCellConfig.prioritizationViewMode.isEnabled() != newCellConfig.prioritizationViewMode.isEnabled())
                    payloads.add("MarkAgainstMeetingCapChanged")

                // Same subtype check as for interest level; when both conditions hold the tag
                // appears twice.
                if (oldCellConfig.prioritizationViewMode::class.java != newCellConfig.prioritizationViewMode::class.java)
                    payloads.add("MarkAgainstMeetingCapChanged")

                // manage cell view mode changes
                if (oldCellConfig.manageCellViewMode != newCellConfig.manageCellViewMode) {
                    payloads.add("ManageCellViewModeChanged")
                }

                // selected by changes
                if (oldCellConfig.sharedByInfo != newCellConfig.sharedByInfo) {
                    payloads.add("SelectedByChanged")
                }

                // Null when none of the listed fields differ, for example when only some other
                // field changed, which leads to a full rebind.
                return payloads.ifEmpty { null }
            }
        }
        // Headers, identity or template mismatches and a changed display mode all end here without
        // a payload.
        return null
    }
}
