/*
 * Drives an event search screen. showSession stores the parcel and collects a flow that combines
 * the repo's local items for the event with the debounced query text, maps each pair through
 * SearchFilterFlow and writes the result into uiState. Failures become SearchUiState.Error. The
 * click handlers read uiState, act only when it is ListLoaded and find cells by index; they then
 * open a note notice, launch BookmarkUpdateJob on IO, emit a string on uiEvents, or route to an
 * agenda screen. Action-state members forward to an ActionStateHelper.
 */
package mitevio

import activityselection.RouteRelays
import actionstate.ActionStateHelper
import actionstate.ScopedTaskRunner
import agenda.data.AgendaCellViewModel
import agenda.data.AgendaIdsProvider
import agenda.items.TalteTixRepo
import androidx.lifecycle.viewModelScope
import app.agenda4.AgendaDisplayable
import app.fragment.factory.InboxRouter
import app.fragment.factory.SharedElement
import actionstate.ActionState
import app.navigation.AppActions
import app.navigation.NotificationCallbacks
import app.navigation.NotificationParcel
import app.registration.FavoriteItem
import app.screens.AgendaScreenProvider
import app.ui.ScopedViewModel
import app.ui.state.UiErrorException.UiErrorMapper
import app.ui.state.UiErrorState
import taltetix.viewmodel.SectionListBuilder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import staticdata.CopyKey
import staticdata.UiCopiesFormatter
import staticdata.UiCopiesHolder
import staticdata.UiCopyKey
import java.time.LocalDate

class TalteTixSearchViewModel(
    val useCase: TalteTixRepo,
    val agendaFormatter: SectionListBuilder<LocalDate>,
    private val eventActions: RouteRelays,
    private val navigationRouteHandler: AppActions,
    override val uiCopiesProvider: UiCopiesFormatter
) :
    ScopedViewModel(), SearchView2, UiCopiesHolder,
    ScopedTaskRunner {
    /**
     * groupIndex selects a MultipleTrackSessionCellViewModel and itemIndex selects an item inside
     * it. An index out of range or a different cell type returns silently. Otherwise this opens
     * the note editor with the item's id and its current note.
     */
    override fun notifyRangeChanged(groupIndex: Int, itemIndex: Int): Unit {
        val currentList = this.uiState.value
        if (currentList is SearchUiState.ListLoaded) {
            val list = currentList.cellViewModels
            val trackContainerViewModel = list.getOrNull(groupIndex) as? AgendaCellViewModel.MultipleTrackSessionCellViewModel
            if (trackContainerViewModel == null) {
                return
            }
            val agendaItemInfo = trackContainerViewModel.infos.getOrNull(itemIndex)
            if (agendaItemInfo == null) {
                return
            }
            val dataInfo = agendaItemInfo.dataInfo
            navigateToNote(dataInfo.id, dataInfo.note)
        }
    }

    /**
     * Does nothing until showSession has set parcel and the list has loaded. Unlike the other
     * handlers, the index is not range-checked, so a bad index throws. Cells that are not
     * AgendaIdsProvider are ignored.
     */
    override fun showProgress(index: Int): Unit {
        val value = uiState.value
        val parcel = this.parcel
        if (parcel == null || value !is SearchUiState.ListLoaded) {
        } else {
            val eventId = parcel.eventId
            val cellViewModel = value.cellViewModels[index]
            val eventCardStrings = cellViewModel as? AgendaIdsProvider
            if (eventCardStrings != null) {
                val list = eventCardStrings.labels
                val content = ArrayList<SharedElement>()
                val screen = AgendaScreenProvider(eventId, list)
                val route = InboxRouter(screen, null, content)
                // The route pairs the session's eventId with the cell's labels and passes an empty
                // shared-element list.
                eventActions.mainRouteRelay.accept(route)
            }
        }
    }

    /**
     * Owns the coroutine scope and action state that the overrides below forward to.
     */
    private val delegate: ActionStateHelper = ActionStateHelper()

    override val scope
        get() = delegate.scope

    override suspend fun launchSuspended(
        context: UiCopiesHolder,
        titleKey: CopyKey,
        content: String,
        timeoutMs: Long,
        onError: (() -> Unit)?,
        onFinally: ((Exception) -> Unit)?,
        action: suspend () -> Unit
    ) = delegate.launchSuspended(context, titleKey, content, timeoutMs, onError, onFinally, action)

    override fun reportError(uiCopiesProvider: UiCopiesFormatter, error: Throwable, actionButtonCopyKey: CopyKey) =
        delegate.reportError(uiCopiesProvider, error, actionButtonCopyKey)

    override fun register(errorState: ActionState.Error) = delegate.register(errorState)

    override fun notifyProgress(contentKey: String?, progressValue: Long, maxValue: Long) =
        delegate.notifyProgress(contentKey, progressValue, maxValue)

    override fun showInProgress() = delegate.showInProgress()

    /**
     * combine emits only after both sources have emitted once, then on each change of either. The
     * 300 ms debounce collapses a burst of typing into one filter pass, and distinctUntilChanged
     * skips repeated equal item lists.
     */
    private fun setupDataFlow(eventId: String): Flow<SearchUiState> {
        return combine(
            useCase.local.getTalteTixFlow(eventId, emptyList()).distinctUntilChanged(),
            queryState.asStateFlow().debounce(300L),
            { items, query -> SearchFilterFlow(this@TalteTixSearchViewModel, items, query)() }

        ).catch {
            // An upstream exception is mapped to one Error state, and the flow then completes, so
            // no further updates arrive for this session.
            val uiErrorState = UiErrorMapper.fromThrowable(
                uiCopiesProvider,
                it
            )
            emit(SearchUiState.Error(uiErrorState.errorState))
        }
    }

    /**
     * Set by showSession and null before it runs. showProgress reads eventId from it.
     */
    var parcel: TalteTixSearchParcel? = null

    override val eventFlow: SharedFlow<String>
        get() = uiEvents.asSharedFlow()

    /**
     * Launches BookmarkUpdateJob on IO for the selected track item. The item counts as currently
     * bookmarked when its bookmark string is non-empty. Lookup misses return silently.
     */
    override fun notifyRangeInserted(groupIndex: Int, itemIndex: Int): Unit {
        val currentList = uiState.value
        if (currentList is SearchUiState.ListLoaded) {
            val list = currentList.cellViewModels
            val trackContainerViewModel = list.getOrNull(groupIndex) as? AgendaCellViewModel.MultipleTrackSessionCellViewModel
            if (trackContainerViewModel == null) {
                return
            }
            val agendaItemInfo = trackContainerViewModel.infos.getOrNull(itemIndex)
            if (agendaItemInfo == null) {
                return
            }
            val dataInfo = agendaItemInfo.dataInfo
            val eventId = dataInfo.id
            viewModelScope.launch(
                Dispatchers.IO,
                block = BookmarkUpdateJob(
                    this@TalteTixSearchViewModel,
                    !dataInfo.bookmark.isNullOrEmpty(),
                    eventId
                )
            )

        }
    }

    /**
     * Each call stores the new parcel and launches a collection on IO. distinctUntilChanged keeps
     * equal consecutive states from being written again.
     */
    override fun showSession(parcel: TalteTixSearchParcel): Unit {
        this.parcel = parcel
        viewModelScope.launch(Dispatchers.IO) {
            val progressJob = this@TalteTixSearchViewModel.setupDataFlow(parcel.eventId).flowOn(Dispatchers.IO)
            progressJob.distinctUntilChanged().collect { uiState.value = it }
        }
    }

    /**
     * Emits the item's infoUrl on eventFlow. Items with no URL, and lookup misses, do nothing.
     */
    override fun notifyRangeRemoved(groupIndex: Int, itemIndex: Int): Unit {
        val currentList = uiState.value
        if (currentList is SearchUiState.ListLoaded) {
            val list = currentList.cellViewModels
            val trackContainerViewModel = list.getOrNull(groupIndex) as? AgendaCellViewModel.MultipleTrackSessionCellViewModel
            if (trackContainerViewModel == null) {
                return
            }
            val agendaItemInfo = trackContainerViewModel.infos.getOrNull(itemIndex)
            if (agendaItemInfo == null) {
                return
            }
            val dataInfo = agendaItemInfo.dataInfo
            val infoUrl = dataInfo.infoUrl
            if (infoUrl == null) {
                return
            }
            uiEvents.tryEmit(infoUrl)
        }
    }

    override val stateFlow: StateFlow<SearchUiState>
        get() = uiState.asStateFlow()

    /**
     * The screen shows Loading until the first combined emission, then ListLoaded or Error.
     */
    sealed class SearchUiState {
        object Idle : SearchUiState()

        data class Error(val errorType: UiErrorState) : SearchUiState()

        data class ListLoaded(val cellViewModels: List<AgendaCellViewModel>) : SearchUiState()

        object Loading : SearchUiState()
    }

    override fun showMessage(message: String?): Unit {
        // A null message clears the query to the empty string. Each change reaches the filter
        // after the 300 ms debounce.
        queryState.value = message ?: ""
    }

    /**
     * Declared after the methods that read it. This works because those methods only run after
     * construction.
     */
    val uiState = MutableStateFlow<SearchUiState>(SearchUiState.Loading)

    private val queryState = MutableStateFlow("")

    fun navigateToNote(eventId: String, text: String?): Unit {
        // Replaces the shared notification callback on each call. Only the most recent note
        // request receives the notice action, tied to this eventId.
        NotificationCallbacks.onNotificationAction = NoteUpdateLambda(this, eventId)
        val title =
            uiCopiesProvider.formatCopy(UiCopyKey.NOTE)
        val notice = NotificationParcel(title, null, text, false, 1000, true)
        navigationRouteHandler.showNotice(notice)
    }

    /**
     * The cell must implement both AgendaIdsProvider and FavoriteItem. The index is not
     * range-checked, and an empty labels list makes first() throw.
     */
    override fun showCount(index: Int): Unit {
        val currentList = uiState.value
        if (currentList is SearchUiState.ListLoaded) {
            val list = currentList.cellViewModels
            val eventCardStrings = list[index] as? AgendaIdsProvider
            if (eventCardStrings == null) {
                return
            }
            val favoriteItem = list[index] as? FavoriteItem
            if (favoriteItem == null) {
                return
            }
            // The first label serves as the event id and label2 as the note text.
            navigateToNote(eventCardStrings.labels.first(), favoriteItem.label2)
        }
    }

    /**
     * Same cell contract as showCount, but getOrNull makes an out-of-range index a silent no-op.
     * An empty labels list still throws from first().
     */
    override fun showError(index: Int): Unit {
        val currentList = uiState.value
        if (currentList is SearchUiState.ListLoaded) {
            val list = currentList.cellViewModels
            val eventCardStrings =
                list.getOrNull(index) as? AgendaIdsProvider
            if (eventCardStrings == null) {
                return
            }
            val favoriteItem = list.getOrNull(index) as? FavoriteItem
            if (favoriteItem == null) {
                return
            }
            val first = eventCardStrings.labels.first()
            val isFavorite = favoriteItem.isFavorite
            // The job gets the cell's current favorite flag and the first label as the event id.
            viewModelScope.launch(
                Dispatchers.IO,
                block = BookmarkUpdateJob(this@TalteTixSearchViewModel, isFavorite, first)
            )
        }
    }

    /**
     * Emits the details string of an AgendaDisplayable cell. Other cell types, a null details
     * value and a bad index do nothing.
     */
    override fun notifyItemRemoved(index: Int): Unit {
        val currentList = uiState.value
        if (currentList is SearchUiState.ListLoaded) {
            val agendaDisplayable =
                currentList.cellViewModels.getOrNull(index) as? AgendaDisplayable
            if (agendaDisplayable == null) {
                return
            }
            val n = agendaDisplayable.details
            if (n == null) {
                return
            }
            uiEvents.tryEmit(n)
        }
    }

    /**
     * There is no replay and one extra buffer slot, so tryEmit never suspends. When the slot is
     * full, the new string is dropped. With no collector, emitted strings are lost.
     */
    private val uiEvents: MutableSharedFlow<String> = MutableSharedFlow(
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_LATEST
    )
}
