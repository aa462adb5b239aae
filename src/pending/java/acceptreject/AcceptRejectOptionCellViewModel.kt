package acceptreject

import acceptreject.AcceptRejectListViewModel.StatusFilter
import app.selection.ItemType
import app.selection.SelectionOption
import kotlinx.parcelize.Parcelize

/**
 * Parcelable so the selected status filter survives process death; each option renders as a radio
 * button.
 */
@Parcelize
data class AcceptRejectOptionCellViewModel(
    override val id: StatusFilter,
    override val title: String,
    override val selected: Boolean
) : SelectionOption {
    override val itemType: ItemType
        get() = ItemType.RADIO
}
