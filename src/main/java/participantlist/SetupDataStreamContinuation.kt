/*
 * Builds the participant list screen state from a stream of user actions. Each action leads to a
 * page load, and each page rebuilds the filter options. Pages are combined with the search text
 * and the active filters to produce an empty, loaded or error state. The view model's shared lists
 * and states are read and written at each step.
 */
package participantlist

import app.ui.state.UiErrorException
import app.participants.filter2.FilterOptionItem
import app.qrscanner.data.Participant2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import participantlist.ParticipantListViewModel.ViewAction
import participantlist.ParticipantListViewModel.ViewState

class SetupDataStreamContinuation(
    val viewModel: ParticipantListViewModel,
    val clientProvider: ParticipantListParcel
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Emitting Start on start loads the first page once collection begins, before any user
        // action.
        val requests = viewModel.actions.asSharedFlow()
            .onStart { emit(ViewAction.Start) }

        // The collector reads the request stream and emits each loaded page into this flow.
        val pages = flow {
            ToNetworkResponseCollector(requests, viewModel, clientProvider)(this)
        }.onEach { page ->
            val filterOptions = viewModel.filterOptions
            // The list is cleared and refilled in place, so anyone holding the view model's list
            // sees the new options.
            filterOptions.clear()
            val options = viewModel.cellViewModelBuilder(clientProvider).buildFilters(page.participantListData, viewModel.uiCopiesProvider)
            filterOptions.addAll(options)
            val selection = viewModel.filterSelectionState
            // Keeps a selected status filter in step with the reloaded options
            val status = selection.pluginsByKey.keys.filterIsInstance<FilterOptionItem>().firstOrNull()?.filterOption
            // If the selected status is missing from the new options, the filter yields an empty
            // list and the selection is cleared.
            if (status != null) {
                selection.setPlugins(
                    options.filter { it.second == status }.map { FilterOptionItem(it.second) },
                    false
                )
            }
        }

        // lastQuery starts as null, so the first result always counts as refreshing, even when the
        // query is empty.
        var lastQuery: String? = null
        flow {
            // combine re-emits with the latest of all three whenever any one changes. The filter
            // value itself is dropped, but a change in it still triggers a rebuild.
            combine(pages, viewModel.searchText, viewModel.filterSelectionState.activePluginsAsFlow()) { page, query, _ -> page to query }.collect { page ->
                emit(Triple(page, page.second != lastQuery, page.second.isNotEmpty()))
                lastQuery = page.second
            }
        }.onEach {
            // Signals true whenever any filter is selected, once for each result.
            viewModel.dismissEvents.tryEmit(viewModel.filterSelectionState.pluginsByKey.isNotEmpty())
        }.catch { throwable ->
            val error = UiErrorException.fromThrowable(viewModel.uiCopiesProvider, throwable)
            error.printStackTrace()
            viewModel.listState.value = ViewState.Error(error.errorState)
        }.collect { (page, isRefreshing, isSearching) ->
            val (session, query) = page
            val mapper = viewModel.cellViewModelBuilder(clientProvider)
            val selection = viewModel.filterSelectionState
            val found = viewModel.activityHelper.filterParticipants(query, session.participantListData.participants, session.participantListData.showNotes)
            // Search runs first, then the plugins filter only Participant2 entries, so other
            // result types are dropped.
            val participants = selection.applyPlugins(found.filterIsInstance<Participant2>(), selection.getPluginList(), selection.defaultApplyStrategy)
            // The summary is built even for a non-empty list, because both states carry it.
            val emptyMessage = mapper.buildSummary(participants, selection.getPluginList(), viewModel.uiCopiesProvider, !isSearching)
            // Clear shows while a filter is selected or a search is typed.
            val showFilters = !(selection.getPluginList().isEmpty() && !isSearching)
            val listState = viewModel.listState
            if (participants.isEmpty()) {
                listState.value = ViewState.Empty(emptyMessage, showFilters)
            } else {
                val provider = clientProvider.activityParticipantListMode
                val items = mapper
                    .buildItems(session.participantListData.withParticipants(participants), session.notifiedParticipantIds, session.invitedParticipantIds)
                    .sortedWith(ParticipantOrderComparator())
                listState.value = ViewState.ListLoaded(
                    items,
                    provider,
                    isRefreshing,
                    provider.canFilterList,
                    showFilters,
                    emptyMessage
                )
            }
        }
    }

}
