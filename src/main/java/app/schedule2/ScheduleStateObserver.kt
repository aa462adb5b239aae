/*
 * Renders each ScheduleListingViewModel state emitted to it onto the listing layout. Loading shows
 * only the progress view. ListLoaded reveals the list, sets the search and filter indicators and
 * submits the cell view models. Empty and Error clear the list through the fragment's helpers and
 * show the state container, either with the no-result view or with an error view that offers
 * retry. The fragment supplies the shared adapter, the copy texts and the context.
 */
package app.schedule2

import app.databinding.ScheduleListingBinding
import app.ui.listeners.hide
import app.ui.listeners.show
import staticdata.UiCopyKey
import com.norrovan.base.ErrorView
import com.norrovan.core.platformutils.stickyheaders.StickyLayoutManager
import kotlinx.coroutines.flow.FlowCollector

class ScheduleStateObserver(
    private val binding: ScheduleListingBinding,
    private val fragment: ScheduleListFragment
) : FlowCollector<ScheduleListingViewModel.State> {
    override suspend fun emit(value: ScheduleListingViewModel.State) {
        when (value) {
            is ScheduleListingViewModel.State.Loading -> {
                binding.pLoadingView.show()
                binding.rlScheduleListCurrentStateContainer.hide()
                binding.frvScheduleListContainer.hide()
            }

            is ScheduleListingViewModel.State.ListLoaded -> {
                binding.rlScheduleListCurrentStateContainer.hide()
                binding.pLoadingView.hide()
                // This stops the spinner when the loaded state follows a pull-to-refresh.
                binding.srlScheduleList.isRefreshing = false
                if (value.showSearchIcon) {
                    binding.svScheduleList.show()
                } else {
                    binding.svScheduleList.hide()
                }
                fragment.updateFilterIndicator(binding, value.showFilterIcon, value.filterCount)
                // The layout manager and adapter are attached only on the first ListLoaded; later
                // states reuse them and just submit new lists.
                if (binding.rvScheduleList.adapter == null) {
                    binding.rvScheduleList.layoutManager =
                        StickyLayoutManager(
                            fragment.requireContext(),
                            fragment.scheduleAdapter,
                            fragment.scheduleAdapter
                        )
                    binding.rvScheduleList.adapter = fragment.scheduleAdapter
                }
                // The new cells and a ScheduleScrollTask built from this same state are submitted
                // together.
                fragment.scheduleAdapter
                    .submitList(value.cellViewModels, ScheduleScrollTask(binding, fragment, value))
                binding.frvScheduleListContainer.show()
                binding.srlScheduleList.show()
            }

            is ScheduleListingViewModel.State.Empty -> {
                // showScheduleList clears the adapter, and showErrorState(null) then adds the
                // no-result view before the indicators are set.
                fragment.showScheduleList(binding)
                fragment.showErrorState(binding, null)
                if (value.showSearchIcon) {
                    binding.svScheduleList.show()
                } else {
                    binding.svScheduleList.hide()
                }
                fragment.updateFilterIndicator(binding, value.showFilterIcon, value.filterCount)
            }

            is ScheduleListingViewModel.State.Error -> {
                fragment.showScheduleList(binding)
                fragment.showErrorState(binding, value.error)
                binding.svScheduleList.hide()
                // This clears the view that showErrorState just added and replaces it with an
                // ErrorView built here, so the container ends with one error view.
                binding.rlScheduleListCurrentStateContainer.removeAllViews()
                val errorView = ErrorView(fragment.requireContext())
                errorView.showError(
                    error = value.error,
                    retryLabel = fragment.uiCopiesProvider[UiCopyKey.RETRY],
                    onRetry = RetryRefreshLambda(fragment)
                )
                binding.rlScheduleListCurrentStateContainer.addView(errorView)
                binding.rlScheduleListCurrentStateContainer.show()
            }
        }
    }
}
