package valdarel

import event.PrioritizationViewMode
import app.event.SelectionCellTag
import com.norrovan.selections.SelectionManageCellViewMode

/**
 * Configuration object for selection cell display properties.
 *
 * This data class encapsulates all the display configuration needed to render
 * a selection cell in a single immutable configuration object.
 *
 * @property interestLevelViewMode The interest level display mode for this cell
 * @property prioritizationViewMode The prioritization display mode for this cell
 * @property manageCellViewMode The manage cell display mode for this cell
 * @property reasonText The reason text to display (whitespace collapsed)
 * @property reasonLabel The label to display above the reason text
 * @property showEmptyReasonLabel Whether to show the reason label even if empty
 * @property noReasonDefaultCopy Default copy to show when no reason is provided
 * @property isLastParticipantInGroup Whether this cell is the last in a group
 * @property isFirstParticipantInGroup Whether this cell is the first in a group
 * @property sharedByInfo Information about participants who shared this selection
 * @property showOptInTag Whether to show the opt-in tag (pure buyer with opt-in behavior)
 */
@Suppress("arch:AvoidPublicDataClasses")
data class SelectionCellDisplayConfig(
    val interestLevelViewMode: SelectionCellTag,
    val prioritizationViewMode: PrioritizationViewMode,
    val manageCellViewMode: SelectionManageCellViewMode,
    val reasonText: String?,
    val reasonLabel: String?,
    val showEmptyReasonLabel: Boolean,
    val noReasonDefaultCopy: String?,
    val isLastParticipantInGroup: Boolean,
    val isFirstParticipantInGroup: Boolean,
    val sharedByInfo: SelectionNorleVikSharedByInfo?,
    val showOptInTag: Boolean,
) {
    /** The last participant of a group ends with a spacer instead of a divider. */
    val isCollapsible: Boolean get() = isLastParticipantInGroup
}
