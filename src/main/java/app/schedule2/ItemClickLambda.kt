/*
 * Handles a tap on a list row. It first hides the search field's keyboard, then gives the row
 * position and the bound participant item to the fragment's view model.
 */
package app.schedule2

import app.databinding.ScheduleListingBinding
import app.followup.ActorParticipantParcel
import app.ui.listeners.ViewVisibility

internal class ItemClickLambda(
    private val binding: ScheduleListingBinding,
    private val item: ActorParticipantParcel,
    private val fragment: ScheduleListFragment,
) : (Int) -> Unit {
    override fun invoke(position: Int) {
        ViewVisibility.hideKeyboard(binding.svScheduleList.etSearch)
        fragment.viewModel.onItemClicked(
            eventPos = position,
            item = item,
        )
    }
}
