/*
 * Loads attendee pages for the query on every refresh signal and pushes each resulting view state
 * into viewState. A failure anywhere upstream ends the flow with an Error view state.
 */
package app.attendees.paging

import app.ui.state.UiErrorException
import app.util.DensityUtil
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onStart

internal class SetupPagedList(private val viewModel: AttendeeListViewModel, private val query: String) {
    suspend operator fun invoke() {
        // Starts with a refresh so the first page is requested right away
        val refreshSignal = viewModel.refreshSignal.onStart { emit(AttendeeListViewModel.ViewAction.Refresh) }

        // Each loaded response becomes a PopulateList display mode built from the page key, or an
        // empty key when absent, and the page size.
        val productFlow = DensityUtil.mapLatest(ProductListApi(viewModel, query, refreshSignal)) { info, resp ->
            viewModel.onAttendeesLoaded(resp,
                    AttendeeCallDisplayMode.PopulateList(info.key ?: "", info.size))
        }.catch { e ->
            val exception = UiErrorException.fromThrowable(viewModel.copiesFormatter, e)
            exception.printStackTrace()
            viewModel.viewState.value = AttendeeListViewModel.ViewState.Error(exception.errorState)
        }
        productFlow.collect {
            viewModel.viewState.value = it
        }
    }
}
