/*
 * Applies loaded detail to the fragment in a coroutine tied to its view lifecycle, rendering first
 * and then asking the view model to refresh.
 */
package app.selection.detail

import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

internal class DetailsLoadedLauncher(
    private val fragment: SelectionParticipantDetailFragment,
    private val detail: SelectionParticipantDetailViewModel.SelectionParticipantDetailDataLoaded,
) : () -> Unit {
    override fun invoke() {
        fragment.viewLifecycleOwner.lifecycleScope
            .launch {
                fragment.renderState(detail)
                fragment.viewModel.refresh()
            }
    }
}
