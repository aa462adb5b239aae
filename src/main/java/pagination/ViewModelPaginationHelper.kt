/*
 * Runs a paged load loop. loadNextPage and retry push actions into a shared flow, and
 * pagedDataFlow collects them, loads the current page and emits the accumulated items. The state
 * flow is both gate and output: canLoadMore decides which actions are acted on, and each load
 * result sets the next state.
 */
package pagination

import app.ui.state.UiErrorException
import injection.ApiException
import java.util.UUID
import java.util.concurrent.CancellationException
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onStart
import staticdata.UiCopiesFormatter
import staticdata.UiCopyKey

class PaginationHelper<T>(val resources: UiCopiesFormatter) : PaginationController {

    val state = MutableStateFlow<PaginationState>(PaginationState.None)
    /**
     * Holds one pending request, and a newer one replaces an unprocessed older one, so tryEmit
     * never suspends or fails.
     */
    private val actions = MutableSharedFlow<PaginationAction>(
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )

    override fun getPaginationState(): StateFlow<PaginationState> = state.asStateFlow()

    override fun loadNextPage() {
        // Ignores the request while a page is loading, after a failure, or once the list is
        // complete.
        if (!state.asStateFlow().value.canLoadMore) return
        actions.tryEmit(PaginationAction.EndOfList)
    }

    override fun retry() {
        // Left unguarded because after a failure canLoadMore is false, so only Retry can resume
        // loading.
        actions.tryEmit(PaginationAction.Retry)
    }

    fun <T, R : PageResponse<T>> pagedDataFlow(
        pageLoader: suspend (pageNumber: Int, previousResponse: R?) -> R
    ): Flow<PaginatedStreamData<T, R>> {
        return flow {

            // A new id for each collection, stamped on every Loading, Loaded, Completed and
            // failure state that run sets.
            val sessionId = UUID.randomUUID().toString()

            var currentPage = 1
            var lastStreamData: PaginatedStreamData<T, R>? = null

            actions
                .onStart { //emit a first item to start loading pagination
                    // Seeds the loop so page one loads without any loadNextPage call.
                    state.value = PaginationState.None
                    emit(PaginationAction.EndOfList)
                }
                //Next-page requests pass only while more can be loaded; retries always pass.
                .filter { state.value.canLoadMore || it == PaginationAction.Retry }
                .collect {
                    if (!state.value.canLoadMore && it != PaginationAction.Retry) return@collect

                    // Page one sets no Loading state and leaves None in place.
                    if (currentPage != 1) {
                        state.value = PaginationState.Loading(
                            resources.formatCopy(UiCopyKey.LOADING_MORE_PARTICIPANT),
                            sessionId
                        )
                    }

                    try {
                        // Page one receives null as the previous response.
                        val response = pageLoader(currentPage, lastStreamData?.originalResponse)
                        val streamData = PaginatedStreamData(
                            accumulatedItems = (lastStreamData?.accumulatedItems ?: emptySequence()) + response.items,
                            pageNumber = currentPage,
                            originalResponse = response
                        )
                        lastStreamData = streamData
                        state.value =
                            if (response.nextFlag != 0 && currentPage != response.totalPages) {
                                PaginationState.Loaded(currentPage, sessionId)
                            } else {
                                PaginationState.Completed(currentPage, sessionId)
                            }
                        emit(streamData)
                        // Incremented only after success, so Retry requests the failed page again.
                        currentPage++
                    }
                    catch (e: CancellationException) {
                        // Leaves None, which allows loading, rather than a stale Loading state.
                        state.value = PaginationState.None
                        throw e
                    }
                    catch (e: ApiException) {
                        val exception = UiErrorException.UiErrorMapper.fromThrowable(resources, e)
                        // A failed later page reports the error and keeps the loop alive for
                        // Retry, while page one resets to None and rethrows, which ends the flow.
                        if (currentPage > 1) {
                            state.value =
                                PaginationState.PageLoadingFailed(
                                    exception.errorState.message,
                                    sessionId
                                )
                        } else {
                            state.value = PaginationState.None
                            throw e
                        }
                    }
                }
        }
    }

}

/** A request to the paging loop: the list end was reached, or the failed page is retried. */
enum class PaginationAction { EndOfList, Retry }
