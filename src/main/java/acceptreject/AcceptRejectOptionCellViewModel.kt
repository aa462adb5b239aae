/*
 * Describes one status filter choice in a selection list, always drawn as a radio button, with
 * selection read straight from the selected flag.
 */
package acceptreject

import acceptreject.AcceptRejectListViewModel.StatusFilter
import app.selection.DisplayMode
import app.selection.SelectableOption
import kotlinx.parcelize.Parcelize

@Parcelize
data class AcceptRejectOptionCellViewModel(
    override val id: StatusFilter,
    override val title: String,
    val selected: Boolean
) : SelectableOption {
    override fun isSelected(): Boolean = selected

    override val displayMode: DisplayMode
        get() = DisplayMode.RADIO_BUTTON
}
