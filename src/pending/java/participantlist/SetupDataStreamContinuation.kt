package participantlist

import app.ui.state.UiErrorException
import filters.StatusFilter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import listing.toListItems
import participantlist.ParticipantListViewModel.ViewAction
import participantlist.ParticipantListViewModel.ViewState

class SetupDataStreamContinuation(
    val viewModel: ParticipantListViewModel,
    val clientProvider: ClientProvider
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Emitting Initial on start loads the first page once collection begins, before any user
        // action.
        val requests = viewModel.actions.asSharedFlow()
            .onStart { emit(ViewAction.Initial) }

        // Pages load one at a time in action order, since each action is handled inside a single
        // collect.
        val pages = flow {
            requests.collect { action ->
                emit(viewModel.loadPage(action, clientProvider))
            }
        }.onEach { page ->
            val filterOptions = viewModel.filterOptions
            // Options are rebuilt from each page, so stale options from a previous session never
            // remain.
            filterOptions.clear()
            val options = viewModel.mapperFor(viewModel.provider).filterOptions(page.session, viewModel.copies)
            filterOptions.addAll(options)
            val selection = viewModel.filterSelection
            // Keeps a selected status filter in step with the reloaded options
            val status = selection.filters.keys.filterIsInstance<StatusFilter>().firstOrNull()?.status
            // A selected status is reselected only when the new options still contain that status,
            // replacing the prior selection.
            if (status != null) {
                selection.select(
                    options.filter { it.second == status }.map { StatusFilter(it.second) },
                    false
                )
            }
        }

        // Tracks the previous query so a page counts as refreshing only when its query changed;
        // the first page always counts, since null differs from its query.
        var lastQuery: String? = null
        flow {
            pages.collect { page ->
                emit(Triple(page, page.query != lastQuery, !page.query.isNullOrEmpty()))
                lastQuery = page.query
            }
        }.onEach {
            viewModel.hasSelection.tryEmit(viewModel.filterSelection.selected().isNotEmpty())
        }.catch { throwable ->
            val error = UiErrorException.from(viewModel.copies, throwable)
            error.printStackTrace()
            viewModel.listState.value = ViewState.Error(error.uiMessage)
        }.collect { (page, isRefreshing, isSearching) ->
            val session = page.session
            val mapper = viewModel.mapperFor(viewModel.provider)
            val participants = page.session.participants()
            val selection = viewModel.filterSelection
            val emptyMessage = mapper.emptyMessage(participants, selection.selected(), viewModel.copies, isSearching)
            // Filters are hidden only while searching with nothing selected.
            val showFilters = !(selection.selected().isEmpty() && isSearching)
            val listState = viewModel.listState
            if (session.participants().isEmpty()) {
                listState.value = ViewState.Empty(emptyMessage, showFilters)
            } else {
                val provider = viewModel.provider
                val items = viewModel.mapperFor(provider)
                    .items(page.session, page.query, page.sortOrder)
                    .toListItems()
                    .sortedWith(ParticipantOrderComparator())
                listState.value = ViewState.Success(
                    items,
                    provider.permissions,
                    isRefreshing,
                    clientProvider.permissions.canManage(),
                    showFilters,
                    emptyMessage
                )
            }
        }
    }

}
