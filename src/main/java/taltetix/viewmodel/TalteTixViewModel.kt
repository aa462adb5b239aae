/*
 * Drives an event's agenda list screen: start stores the parcel and, after a short wait,
 * loadTalteTix sends the repository's agenda flow through a chain of wrapper flows and collects
 * the result into viewState. Most UI callbacks read viewState's current value, act only on a
 * loaded list, and find a cell by index. They then emit a link on messageEvents, toggle a bookmark
 * through BookmarkUpdater, open a note dialog, or push a route. Filter choices go out through
 * createPluginSelectionArgs and come back through a global callback into pluginChangeSource.
 * onCleared clears both global callbacks this class sets.
 */
package taltetix.viewmodel

import app.agenda.filter.EventFilterPlugins
import androidx.lifecycle.viewModelScope
import app.plugins.PluginKey
import actionstate.ActionState
import actionstate.ActionStateHelper
import actionstate.ScopedTaskRunner
import activityselection.RouteRelays
import agenda.data.AgendaCellViewModel
import agenda.data.AgendaIdsProvider
import agenda.items.TalteTixRepo
import agenda3.DivisionSwitcherRequest
import app.agenda.TalteTixListParcel
import app.agenda.filter.EventFilter
import app.agenda.filter.FilterFactory
import app.agenda.filter.FilterType
import app.agenda.filter.TalteTixPluginSelectionItem
import app.agenda4.AgendaDisplayable
import app.api.TalteTixGrouping
import app.event.model.ZonedDate
import app.events.store.EventRequestFactory
import app.fragment.factory.InboxRouter
import app.navigation.AppActions
import app.navigation.NotificationCallbacks
import app.navigation.NotificationParcel
import app.plugins.PluginsHelper
import app.plugins.selection.PluginSelectionItem
import app.plugins.selection.PluginSelectionSection
import app.plugins.selection.PluginTypeParcelable
import app.plugins.selection.SelectionCallbacks
import app.registration.FavoriteItem
import app.screens.AgendaScreenProvider
import app.screens.SessionScreenProvider
import app.session2.SessionManager
import app.ui.LocaleDateFormatter
import app.ui.ScopedViewModel
import app.ui.state.UiErrorState
import agenda.data.TalteTixItemInfo
import javax.inject.Provider
import staticdata.CopyKey
import staticdata.UiCopiesFormatter
import staticdata.UiCopiesHolder
import staticdata.UiCopyKey
import wrappers.ValueHolder
import com.norrovan.taltetix.data.remote.DivisionData
import com.norrovan.plugins.PluginSelection
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch

class TalteTixViewModel(
    internal val agendaRepository: TalteTixRepo,
    internal val talteTixPreferenceDataStoreProvider: EventRequestFactory,

    internal val sectionCreators: Map<TalteTixGrouping, @JvmSuppressWildcards Provider<ValueHolder>>,
    private val navigationRouteHandler: AppActions,
    private val analyticsTracker: RouteRelays,
    override val uiCopiesProvider: UiCopiesFormatter,
    internal val pluginSectionBuilders: Map<FilterType, @JvmSuppressWildcards Provider<FilterFactory>>,
    internal val dateFormatter: LocaleDateFormatter,
    internal val appDataStore: SessionManager,
    moshi: Moshi,
) : ScopedViewModel(), AgendaView, ScopedTaskRunner, UiCopiesHolder {

    /**
     * Receives every ActionStateHelper-style call of this class (scope, register, showInProgress,
     * launchSuspended, reportError, notifyProgress and dismissActionDialog) and does the work.
     */
    private val baseDelegate = ActionStateHelper()
    override val scope get() = baseDelegate.scope
    override fun register(errorState: ActionState.Error) = baseDelegate.register(errorState)
    override fun showInProgress() = baseDelegate.showInProgress()


    /**
     * Starts as Loading. Handlers that look up cells by index return without effect unless the
     * current value is ListLoaded or one of the provider interfaces.
     */
    internal val viewState = MutableStateFlow<ViewState>(ViewState.Loading)
    /**
     * No replay and one buffered slot with DROP_OLDEST, so emit never suspends and a collector
     * that subscribes late misses earlier signals. Exposed read-only as messages.
     */
    private val refreshEvents =
        MutableSharedFlow<Boolean>(replay = 0, extraBufferCapacity = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)
    private val pendingEvents =
        MutableSharedFlow<Unit>(replay = 0, extraBufferCapacity = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)
    /**
     * Starts at 0 and is exposed read-only through errors.
     */
    internal val selectedDayIndex = MutableStateFlow(0)
    /**
     * Signals that onDaySelected has just stored a new selectedDate.
     */
    internal val daySelectionEvents =
        MutableSharedFlow<Unit>(replay = 0, extraBufferCapacity = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)
    internal val eventDetailsState = lazy(EventIdLookup(this))
    /**
     * DROP_LATEST keeps a request that is still unconsumed and discards newer ones until a
     * collector takes it. Exposed as events.
     */
    private val divisionSwitcherEvents =
        MutableSharedFlow<DivisionSwitcherRequest>(replay = 0, extraBufferCapacity = 1, onBufferOverflow = BufferOverflow.DROP_LATEST)
    /**
     * Carries links and details strings sent with tryEmit. While one value waits uncollected,
     * DROP_LATEST makes later tryEmit calls drop their value. Exposed as copies.
     */
    private val messageEvents =
        MutableSharedFlow<String>(replay = 0, extraBufferCapacity = 1, onBufferOverflow = BufferOverflow.DROP_LATEST)
    /**
     * The insertion order of the LinkedHashMap fixes the order of sections in the selection built
     * by createPluginSelectionArgs.
     */
    internal val pluginSections = LinkedHashMap<PluginSelectionSection, List<TalteTixPluginSelectionItem>>()
    /**
     * Holds the active plugin keys. applyPluginSelection replaces them, and onDivisionSelected
     * empties them.
     */
    internal val pluginChangeSource = PluginsHelper<TalteTixItemInfo>(EventFilterPlugins())
    internal val divisionSelectedEvents =
        MutableSharedFlow<String>(replay = 0, extraBufferCapacity = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)
    /**
     * Null until the first successful onDaySelected.
     */
    internal var selectedDate: ZonedDate? = null
    /**
     * The parameterized type is required because List<DivisionData> loses its element type at
     * runtime, and Moshi needs it to pick the element adapter.
     */
    internal val eventRequest =
        moshi.adapter<List<DivisionData>>(
            Types.newParameterizedType(
                List::class.java,
                DivisionData::class.java,
            ),
        )

    /**
     * Set by start. retryClicked, onPulledToRefresh, showProgress and refreshAgenda return early
     * while it is null.
     */
    var eventParcel: TalteTixListParcel? = null

    /**
     * onStart emits Loading before any upstream value, and distinctUntilChanged then drops
     * repeated states. catch turns only upstream failures into a state, so an exception thrown
     * inside AgendaStateSetter is not handled there. flowOn moves upstream work to IO, and
     * collection stays in the caller's coroutine.
     */
    private suspend fun loadTalteTix(scope: CoroutineScope, eventId: String) {
        val agendasFlow = with(scope) { agendaRepository.getTalteTixFlow(eventId) }
        val mappedFlow = AgendaListFlow(agendasFlow, this).distinctUntilChanged()
        val transformedFlow = FilterActiveDivisionAgendas(mappedFlow, this).onEach { AgendaStateUpdater(this)(it) }
        val filteredFlow = PassThroughActivePluginsFlow(transformedFlow, this).onEach { AgendaCountUpdater(this)() }
        // Shared between emissions of the reload flow
        val previous = Ref.ObjectRef<TalteTixGrouping?>()
        // A new Ref is made on each call, so every start or retry begins with no previous
        // grouping.
        val sectionFlow = CellViewModelsByDayFlow(ActiveSectionCreatorModeFlow(filteredFlow, previous), this)
        flow { CombineSelectedDayState(sectionFlow, this@TalteTixViewModel)(this) }
            .onStart { emit(ViewState.Loading) }
            .distinctUntilChanged()
            .catch { AgendaErrorHandler(uiCopiesProvider)(this, it) }
            .flowOn(Dispatchers.IO)
            .collect(AgendaStateSetter(this))
    }

    /**
     * i indexes the loaded cells and j indexes the infos of a multi-track cell. A missing cell,
     * info or infoUrl ends the call silently. Otherwise the URL is offered on messageEvents.
     */
    override fun setRange(i: Int, j: Int) {
        val state = viewState.value as? ViewState.ListLoaded ?: return
        val cell = state.cellViewModels.getOrNull(i) as? AgendaCellViewModel.MultipleTrackSessionCellViewModel ?: return
        val link = cell.infos.getOrNull(j)?.dataInfo?.infoUrl ?: return
        messageEvents.tryEmit(link)
    }

    override val errors: StateFlow<Int>
        get() = selectedDayIndex.asStateFlow()

    /**
     * Finds the same info as setRange and asks for its bookmark to be toggled.
     */
    override fun updateRange(i: Int, j: Int) {
        val state = viewState.value as? ViewState.ListLoaded ?: return
        val message = state.cellViewModels.getOrNull(i) as? AgendaCellViewModel.MultipleTrackSessionCellViewModel ?: return
        val data = message.infos.getOrNull(j)?.dataInfo ?: return
        val id = data.id
        // The part counts as bookmarked when its bookmark is non-empty; the opposite state is
        // passed as the bookmarked argument.
        val hasNote = data.bookmark.isNullOrEmpty()

        setFavoriteForEvent(hasNote, id)
    }

    override val events: SharedFlow<DivisionSwitcherRequest>
        get() = divisionSwitcherEvents.asSharedFlow()

    override val messages: SharedFlow<Boolean>
        get() = refreshEvents.asSharedFlow()

    override suspend fun launchSuspended(
        uiCopiesHolder: UiCopiesHolder,
        copyKey: CopyKey,
        message: String,
        delayMillis: Long,
        onSuccess: (() -> Unit)?,
        onError: ((Exception) -> Unit)?,
        action: suspend () -> Unit,
    ) {
        baseDelegate.launchSuspended(uiCopiesHolder, copyKey, message, delayMillis, onSuccess, onError, action)
    }

    /**
     * Shows Loading and reloads with the stored event id in a new IO coroutine. If no parcel is
     * stored yet, nothing changes.
     */
    override fun retryClicked() {
        viewModelScope.launch(Dispatchers.IO) {
            val eventId = eventParcel?.eventId ?: return@launch
            viewState.value = ViewState.Loading
            loadTalteTix(this, eventId)
        }
    }

    /**
     * The parcel is stored before the 200 ms delay, so retry and refresh already find the event id
     * during the wait.
     */
    override fun start(parcel: TalteTixListParcel) {
        viewModelScope.launch(Dispatchers.IO) {
            eventParcel = parcel
            delay(200L)
            loadTalteTix(this, parcel.eventId)
        }
    }

    /**
     * The early return for a null id also passes through finally. As a result, every call emits
     * true on refreshEvents, including calls with no parcel and calls whose update fails.
     */
    override fun onPulledToRefresh() {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val eventId = eventParcel?.eventId ?: return@launch
                agendaRepository.update(eventId)
            } catch (e: Exception) {
                // A failed refresh still ends the pull-to-refresh indicator below
            } finally {
                refreshEvents.emit(true)
            }
        }
    }

    /**
     * Works on both Empty and ListLoaded states, since both provide days. Null days or an index
     * outside the list leave selectedDate unchanged and emit nothing.
     */
    override fun onDaySelected(index: Int) {
        viewModelScope.launch(Dispatchers.IO) {
            val provider = viewState.value as? TalteTixDaysProvider ?: return@launch
            val days = provider.days ?: return@launch
            val day = days.getOrNull(index) ?: return@launch
            selectedDate = day.day
            daySelectionEvents.emit(Unit)
        }
    }

    /**
     * Replaces any earlier global note handler with one bound to agendaId. onCleared resets it to
     * null.
     */
    fun showNoteDialog(agendaId: String, note: String?) {
        NotificationCallbacks.onNotificationAction = NoteAnswerHandler(this, agendaId)::invoke
        val title = uiCopiesProvider.formatCopy(UiCopyKey.NOTE)
        val parcel = NotificationParcel(title, null, note, false, 1000, true)
        navigationRouteHandler.showNotice(parcel)
    }

    override val copies: SharedFlow<String>
        get() = messageEvents.asSharedFlow()

    /**
     * i must be a valid index, because the list is indexed directly; cells that are not
     * AgendaIdsProvider are ignored. The route carries the event id and the cell's labels.
     */
    override fun showProgress(i: Int) {
        val viewState = viewState.value
        val eventId = eventParcel?.eventId
        if (eventId == null || viewState !is ViewState.ListLoaded) {
            return
        }
        val item = viewState.cellViewModels[i] as? AgendaIdsProvider ?: return
        analyticsTracker.mainRouteRelay.accept(InboxRouter(AgendaScreenProvider(eventId, item.labels)))
    }

    override fun hideLoading() {
        baseDelegate.dismissActionDialog()
    }

    /**
     * The cell must be both AgendaIdsProvider and FavoriteItem, and its labels must be non-empty,
     * because first() throws otherwise. Example: isFavorite true passes false and requests removal
     * of the bookmark.
     */
    override fun selectDay(i: Int) {
        val state = viewState.value as? ViewState.ListLoaded ?: return
        val item = state.cellViewModels.getOrNull(i) as? AgendaIdsProvider ?: return
        val favoriteItem = state.cellViewModels.getOrNull(i) as? FavoriteItem ?: return
        val id = item.labels.first()
        val bookmarked = !favoriteItem.isFavorite
        setFavoriteForEvent(bookmarked, id)
    }

    /**
     * Emits the cell's details on messageEvents only if the cell is AgendaDisplayable and its
     * details are non-null.
     */
    override fun scrollTo(i: Int) {
        val state = viewState.value
        if (state is ViewState.ListLoaded) {
            val chip = state.cellViewModels.getOrNull(i) as? AgendaDisplayable
            chip?.details?.let { link -> messageEvents.tryEmit(link) }
        }
    }

    /**
     * The request carries the current division cells and a callback that leads back to
     * onDivisionSelected. Loading, Error and NetworkEmpty states emit nothing.
     */
    override fun onDivisionSwitcherClicked() {
        viewModelScope.launch(Dispatchers.IO) {
            val state = viewState.value
            if (state is TalteTixDivisionsProvider) {
                divisionSwitcherEvents.emit(
                    DivisionSwitcherRequest(state.divisionCellViewModels) { onDivisionSelected(it) },
                )
            }
        }
    }

    /**
     * Active plugins are cleared before the division id is emitted, so filters from the previous
     * division are gone by the time the switch is signalled.
     */
    override fun onDivisionSelected(cellViewModel: TalteTixDivisionCellViewModel) {
        viewModelScope.launch(Dispatchers.IO) {
            pluginChangeSource.setPlugins(emptyList<PluginKey>(), false)
            divisionSelectedEvents.emit(cellViewModel.data.id)
        }
    }

    /**
     * Opens the note dialog for the id and note of info i2 in multi-track cell i. Any missing
     * piece ends the call.
     */
    override fun scrollToItem(i: Int, i2: Int) {
        val state = viewState.value
        if (state is ViewState.ListLoaded) {
            val message = state.cellViewModels.getOrNull(i) as? AgendaCellViewModel.MultipleTrackSessionCellViewModel ?: return
            val info = message.infos.getOrNull(i2) ?: return
            showNoteDialog(info.dataInfo.id, info.dataInfo.note)
        }
    }

    override val uiState: StateFlow<ViewState>
        get() = viewState.asStateFlow()

    /**
     * Needs a stored parcel, and routes to the session screen for that event.
     */
    override fun refreshAgenda() {
        val eventId = eventParcel?.eventId ?: return
        analyticsTracker.mainRouteRelay.accept(InboxRouter(SessionScreenProvider(eventId)))
    }

    override val navigator: RouteRelays
        get() = analyticsTracker

    /**
     * Launches BookmarkUpdater on IO and returns at once, without waiting for it to finish.
     */
    private fun setFavoriteForEvent(bookmarked: Boolean, id: String) {
        viewModelScope.launch(Dispatchers.IO) { BookmarkUpdater(this@TalteTixViewModel, bookmarked, id)() }
    }

    /**
     * Same preconditions as selectDay, with direct indexing, so i must be in range. The cell's
     * label2 is shown as the existing note.
     */
    override fun removeItem(i: Int) {
        val state = viewState.value as? ViewState.ListLoaded ?: return
        val item = state.cellViewModels[i] as? AgendaIdsProvider ?: return
        val favoriteItem = state.cellViewModels[i] as? FavoriteItem ?: return
        showNoteDialog(item.labels.first(), favoriteItem.label2)
    }

    override fun createPluginSelectionArgs(): PluginTypeParcelable {
        // Each option is marked selected only if an active EventFilter of the same section type
        // exists and accepts its value; with no active filter every option shows unselected.
        val sections = pluginSections.mapValues { entry ->
            val filter = pluginChangeSource.pluginsByKey.keys
                .filterIsInstance<EventFilter>()
                .firstOrNull { it.filterType == entry.key.identifier }
            entry.value.map { option ->
                PluginSelectionItem(filter != null && filter.contains(option.identifier), option.name, option.identifier)
            }
        }
        // Installs the global callback that sends the user's choices to applyPluginSelection.
        // onCleared resets it to null.
        SelectionCallbacks.onItemsChanged = { applyPluginSelection(it) }
        return PluginTypeParcelable(PluginSelection.FilterSelection(sections, tabularView = true, twoColumnView = true))
    }

    /**
     * Builds one filter for each FilterType in pluginSectionBuilders. A type with no matching
     * section in the selection still gets a filter, created from an empty set. Example: builders A
     * and B, with section A holding x (selected) and y (not), give A built from {x} and B built
     * from {}. The list then replaces the active plugins.
     */
    private fun applyPluginSelection(selection: Map<PluginSelectionSection, List<PluginSelectionItem>>) {
        val events = ArrayList<PluginKey>()
        val entries = selection.entries
        for (builder in pluginSectionBuilders.entries) {
            val entry = entries.firstOrNull { it.key.identifier == builder.key }
            val selectedValues = entry?.value?.filter { it.isSelected }?.map { it.identifier }?.toSet() ?: emptySet()
            val filter = builder.value.get().createFilter(selectedValues)
            // The cast throws if a factory returns a filter that is not a PluginKey.
            events.add(filter as PluginKey)
        }
        pluginChangeSource.setPlugins(events.toList(), false)
    }

    /**
     * Both global callbacks are reset to null so that they no longer point back at this view model
     * once it is cleared.
     */
    override fun onCleared() {
        NotificationCallbacks.onNotificationAction = null
        SelectionCallbacks.onItemsChanged = null
        super.onCleared()
    }

    /**
     * Forwards to baseDelegate with the formatter passed in, not this class's own
     * uiCopiesProvider.
     */
    override fun reportError(
        uiCopiesProvider: UiCopiesFormatter,
        throwable: Throwable,
        actionButtonCopyKey: CopyKey
    ) {
        baseDelegate.reportError(uiCopiesProvider, throwable, actionButtonCopyKey)
    }

    /**
     * Forwards progress text and counts to baseDelegate unchanged.
     */
    override fun notifyProgress(message: String?, numOfAllItem: Long, itemProgress: Long) {

        baseDelegate.notifyProgress(message, numOfAllItem, itemProgress)
    }

    /**
     * Only Empty and ListLoaded implement the days and divisions interfaces. The other states
     * carry no data, so day and division handlers ignore them.
     */
    sealed class ViewState {

        data object NetworkEmpty : ViewState()

        data object Loading : ViewState()

        data class Empty(
            override val days: List<TalteTixDayItemCellViewModel>,
            override val showDivisionSwitcherIcon: Boolean,
            override val divisionCellViewModels: List<TalteTixDivisionCellViewModel>,
            override val activeDivisionText: String?,
        ) : ViewState(), TalteTixDaysProvider, TalteTixDivisionsProvider

        data class Error(val errorType: UiErrorState) : ViewState()

        /**
         * cellViewModels is the list that every index-based handler reads.
         */
        data class ListLoaded(
            override val days: List<TalteTixDayItemCellViewModel>,
            val cellViewModels: List<AgendaCellViewModel>,
            val scrollToTopWithReload: Boolean,
            val showFilterIcon: Boolean,
            override val showDivisionSwitcherIcon: Boolean,
            override val divisionCellViewModels: List<TalteTixDivisionCellViewModel>,
            override val activeDivisionText: String?,
        ) : ViewState(), TalteTixDaysProvider, TalteTixDivisionsProvider
    }

    /**
     * Lets onDaySelected read days from either Empty or ListLoaded without checking which state it
     * holds.
     */
    interface TalteTixDaysProvider {
        val days: List<TalteTixDayItemCellViewModel>?
    }

    /**
     * Holds the date that onDaySelected stores as selectedDate, together with display texts; only
     * dateText is non-null.
     */
    data class TalteTixDayItemCellViewModel(
        val day: ZonedDate,
        val isSelected: Boolean,
        val dayText: String?,
        val monthText: String?,
        val dateText: String
    )

    /**
     * Lets onDivisionSwitcherClicked take division cells from either Empty or ListLoaded.
     */
    interface TalteTixDivisionsProvider {
        val showDivisionSwitcherIcon: Boolean
        val divisionCellViewModels: List<TalteTixDivisionCellViewModel>
        val activeDivisionText: String?
    }

    data class FilteredTalteTixListInfo(
        val divisionsCellViewModel: List<TalteTixDivisionCellViewModel>,
        val agendasByDay: Map<ZonedDate, List<TalteTixItemInfo>>,
        val pluginsChanged: Boolean,
        val talteTixGrouping: TalteTixGrouping
    )

    /**
     * Pairs a division's data with its selection flag. onDivisionSelected emits data.id.
     */
    data class TalteTixDivisionCellViewModel(
        val data: DivisionData,
        val selected: Boolean
    )

    data class SectionCreatorModeAndFilteredList(
        val filteredListInfo: FilteredTalteTixListInfo,
        val creatorMode: TalteTixGrouping,
        val scrollToTopWithReload: Boolean
    )

    data class CellViewModelsMapByDayInfo(
        val divisionsCellViewModels: List<TalteTixDivisionCellViewModel>,
        val cellViewModelsMapByDay: Map<ZonedDate, List<AgendaCellViewModel>>,
        val scrollToTopWithReload: Boolean
    )

    data class AllAgendasWithTalteTixGrouping(
        val talteTixItemInfos: List<TalteTixItemInfo>,
        val talteTixGrouping: TalteTixGrouping
    )

    data class AllDivisionsWithActiveAgendaList(
        val divisionsCellViewModels: List<TalteTixDivisionCellViewModel>,

        val activeEventAgendasByDay: Map<ZonedDate, List<TalteTixItemInfo>>,
        val activeDivisionChanged: Boolean,
        val talteTixGrouping: TalteTixGrouping
    )
}
