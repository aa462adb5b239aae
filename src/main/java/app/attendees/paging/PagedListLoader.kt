/*
 * Loads attendee organizations page by page from a stream of PageSignal values and merges them
 * into one growing OrganizationsState. collectPages owns the page counter and the accumulated
 * state and passes both to loadNextPage on each load signal. That helper writes progress into the
 * view model's state and emits each merged result to the caller's collector. Organization clicks
 * are looked up in the accumulated map and forwarded through the view model.
 */
package app.attendees.paging

import app.attendee.PageLoadState
import app.ui.state.UiErrorException.UiErrorMapper
import com.norrovan.attendees.data.AttendeeFilterOptions
import injection.ApiException
import java.util.concurrent.CancellationException
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.onStart
import staticdata.UiCopyKey

class PagedListLoader(
    private val pageSignals: Flow<AttendeesViewModel.PageSignal>,
    private val viewModel: AttendeesViewModel,
    private val filterOptions: AttendeeFilterOptions
) {
    // Loads the page held in pageToLoad and advances it once the result was emitted.
    private suspend fun AttendeesViewModel.loadNextPage(
        pageToLoad: Ref.IntRef,
        filterOptions: AttendeeFilterOptions,
        currentState: Ref.ObjectRef<AttendeesViewModel.OrganizationsState?>,
        updateFlow: FlowCollector<AttendeesViewModel.OrganizationsState>,
    ) {
        try {
            // Only pages after the first switch to Loading before the request.
            if (pageToLoad.element != 1) {
                state.value = PageLoadState.Loading(copies.format(UiCopyKey.LOADING))
            }

            // requireNotNull throws IllegalArgumentException when there is no event or id, and
            // neither catch below handles it.
            val event = eventProvider.value.getRegParticipant()
            val filters =
                listData.loadPage(
                    pageToLoad.element,
                    filterOptions,
                    requireNotNull(event?.id),
                )
            // associateBy keeps one entry per id, with the newer value in the older position, e.g.
            // [A1, B] plus [A2, C] gives A2, B, C.
            val currentOrgs = currentState.element?.organizations?.values?.toList().orEmpty()
            val newState =
                AttendeesViewModel.OrganizationsState(
                    (currentOrgs + filters.organizations).associateBy { it.id },
                )

            currentState.element = newState
            this.state.value =
                if (filters.organizations.isNotEmpty() && pageToLoad.element != filters.pageCount) {
                    PageLoadState.Loaded(pageToLoad.element)
                } else {
                    PageLoadState.EmptyState
                }
            updateFlow.emit(newState)
            // The counter advances only after a successful emit, so a failed load requests the
            // same page again.
            pageToLoad.element++
        } catch (e: CancellationException) {
            this.state.value = PageLoadState.Completed
            throw e
        } catch (error: ApiException) {
            val uiError = UiErrorMapper.fromThrowable(copies, error)
            // A failure on the first page is rethrown out of collectPages; later pages only record
            // PageLoadingFailed with the mapped message.
            if (pageToLoad.element <= 1) {
                this.state.value = PageLoadState.Completed
                throw error
            }

            val errorMessage = uiError.errorState.message
            this.state.value = PageLoadState.PageLoadingFailed(errorMessage)
        }
    }

    suspend fun collectPages(updateFlow: FlowCollector<AttendeesViewModel.OrganizationsState>) {
        // Ref holders let loadNextPage update the page number and the accumulated map across
        // signals.
        val currentPage = Ref.IntRef()
        currentPage.element = 1
        val organizationsState = Ref.ObjectRef<AttendeesViewModel.OrganizationsState?>()

        // Page 1 loads as soon as collection starts, with no outside signal.
        pageSignals.onStart {
            viewModel.state.value = PageLoadState.Completed
            emit(AttendeesViewModel.PageSignal.LoadSignal.Next)
        }.collect { state ->
            when (state) {
                is AttendeesViewModel.PageSignal.LoadSignal -> when (state) {
                    AttendeesViewModel.PageSignal.LoadSignal.Next -> {
                        // Next is dropped unless the state reports isComplete; Refresh skips this
                        // check.
                        if (viewModel.state.asStateFlow().value.isComplete) {
                            viewModel.loadNextPage(
                                currentPage,
                                filterOptions,
                                organizationsState,
                                updateFlow,
                            )
                        }
                    }
                    AttendeesViewModel.PageSignal.LoadSignal.Refresh -> {
                        viewModel.loadNextPage(
                            currentPage,
                            filterOptions,
                            organizationsState,
                            updateFlow,
                        )
                    }
                }

                is AttendeesViewModel.PageSignal.ClickSignal.OrganizationClick -> {
                    val clickedOrganization =
                        organizationsState.element
                            ?.organizations
                            ?.get(state.id)

                    val sponsorProfile = clickedOrganization?.sponsorProfile

                    // Unknown ids and organizations without a sponsor profile are ignored.
                    if (clickedOrganization != null && sponsorProfile != null) {
                        viewModel.organizationClicks.send(clickedOrganization)
                    }
                }
            }
        }
    }
}
