/*
 * Backs a speaker list screen with observable state, shared event streams, sort choices and
 * plugin-based filters. setSpeaker stores the parcel, switches the state to Loading and starts
 * SetupSpeakerInfoFlow on the IO dispatcher. The position-based handlers then read the current
 * ListLoaded state to open a note notice, update a bookmark or navigate to a speaker screen.
 * pluginEvents holds the active filter and sort keys; getProgressState and onOpenSortMenuClicked
 * read it, while the selection callback and onSortOptionSelected replace it. Handlers placed on
 * the global NotificationCallbacks and SelectionCallbacks objects are cleared again in onCleared.
 */
package app.speakers.viewmodel

import sh.SpeakerFilterPlugins
import activityselection.RouteRelays
import agenda.items.TalteTixRepo
import androidx.lifecycle.viewModelScope
import app.agenda.SpeakerListParcel
import app.fragment.factory.MapRouter
import app.navigation.AppActions
import app.navigation.NotificationCallbacks
import app.navigation.NotificationParcel
import app.plugins.selection.PluginSelectionItem
import app.plugins.selection.PluginSelectionSection
import app.plugins.selection.PluginTypeParcelable
import app.plugins.selection.SelectionCallbacks
import app.screens.SpeakerScreenProvider
import app.ui.ScopedViewModel
import app.ui.state.UiErrorState
import actionstate.ActionStateHelper
import actionstate.ScopedTaskRunner
import app.plugins.PluginKey
import app.plugins.PluginsHelper
import com.norrovan.plugins.PluginSelection
import javax.inject.Provider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import sh.DefaultSortOption
import sh.FilterFactory
import sh.FilterSectionType
import sh.SelectionFilter
import sh.SortByDateOption
import sh.SortByRelevanceOption
import sh.SortOption
import sh.SortOptionWrapper
import sh.SpeakerPluginSelectionItem
import speakers.SpeakerItemViewModel
import speakers.SpeakerListInfo
import staticdata.UiCopiesFormatter
import staticdata.UiCopiesHolder
import staticdata.UiCopyKey

/**
 * Each instance delegates ScopedTaskRunner to its own new ActionStateHelper; of the two
 * repositories, dataSource is the one used here, for pull-to-refresh.
 */
class SpeakerViewModel(
    internal val dataSource: TalteTixRepo,
    internal val contentProvider: TalteTixRepo,
    override val uiCopiesProvider: UiCopiesFormatter,
    private val navigationRouteHandler: AppActions,
    private val routeRelays: RouteRelays,
    internal val filterSectionBuilders: Map<FilterSectionType, Provider<FilterFactory>>,
) : ScopedViewModel(), SpeakerViewModelContract, ScopedTaskRunner by ActionStateHelper(), UiCopiesHolder {

    /**
     * Stays null until setSpeaker runs; while it is null, showSnackbar and onPulledToRefresh skip
     * the work that needs an event id.
     */
    internal var speakerListParcel: SpeakerListParcel? = null

    sealed class UiState {
        object NoSearchResult : UiState()
        object Loading : UiState()
        object Empty : UiState()
        data class Error(val type: UiErrorState) : UiState()
        data class ListLoaded(
            val cellViewModels: List<SpeakerItemViewModel>,
            val scrollToTopWithReload: Boolean,
            val showFilterIcon: Boolean
        ) : UiState()
    }

    data class SpeakerSortOptionItemViewModel(
        val displayString: String,
        val selected: Boolean,
    )

    internal val uiState = MutableStateFlow<UiState>(UiState.Loading)
    /**
     * With no replay and a one-slot buffer using DROP_LATEST, emit never suspends: a value emitted
     * while the slot is full, or while nobody collects, is lost.
     */
    private val refreshEvents = MutableSharedFlow<Boolean>(
        replay = 0, extraBufferCapacity = 1, onBufferOverflow = BufferOverflow.DROP_LATEST
    )
    /**
     * Uses the same no-replay, drop-newest buffering as refreshEvents, so a sort list emitted
     * before the menu collects is not delivered later.
     */
    private val listUpdates = MutableSharedFlow<List<SpeakerSortOptionItemViewModel>>(
        replay = 0, extraBufferCapacity = 1, onBufferOverflow = BufferOverflow.DROP_LATEST
    )
    /**
     * Starts at 0 and is exposed read-only through getBookmarkState.
     */
    internal val sortOrderState = MutableStateFlow(0)
    internal val searchQuery = MutableStateFlow("")

    /**
     * Each triple holds a label, a sort option and a rank, sorted by rank, so menu position 0 is
     * first name with SortByRelevanceOption, 1 is last name with SortByDateOption and 2 is company
     * with DefaultSortOption.
     */
    private val sortOptions: List<Triple<String, SortOption, Int>> = listOf(
        Triple(first = uiCopiesProvider.formatCopy(UiCopyKey.FIRST_NAME), second = SortByRelevanceOption, third = 1),
        Triple(first = uiCopiesProvider.formatCopy(UiCopyKey.LAST_NAME), second = SortByDateOption, third = 2),
        Triple(first = uiCopiesProvider.formatCopy(UiCopyKey.COMPANY), second = DefaultSortOption, third = 3)
    ).sortedWith(compareBy { it.third })

    internal val pluginSelections = mutableMapOf<PluginSelectionSection, List<SpeakerPluginSelectionItem>>()
    internal val pluginEvents = PluginsHelper<SpeakerListInfo>(SpeakerFilterPlugins())

    data class SpeakerFilteredListInfo(
        val filteredList: List<SpeakerListInfo>,
        val emptyFromDb: Boolean,
        val pluginsChanged: Boolean
    )

    /**
     * Loading is set synchronously before the coroutine starts, so observers stop showing the
     * previous list at once; a repeated call launches another setup without cancelling the earlier
     * one.
     */
    override fun setSpeaker(parcel: SpeakerListParcel) {
        speakerListParcel = parcel
        uiState.value = UiState.Loading

        viewModelScope.launch(Dispatchers.IO) {
            SetupSpeakerInfoFlow(this, this@SpeakerViewModel, parcel.eventId).setup()
        }
    }

    /**
     * Nulling the global callbacks keeps them from holding this view model after it is cleared.
     */
    override fun onCleared() {
        NotificationCallbacks.onNotificationAction = null
        SelectionCallbacks.onItemsChanged = null
        super.onCleared()
    }

    /**
     * For each section, looks up the SelectionFilter key whose type equals the section identifier
     * and marks an item selected only if that filter contains its id; with no matching filter,
     * every item in the section is unselected.
     */
    override fun getProgressState(): PluginTypeParcelable {
        val filterSelection = PluginSelection.FilterSelection(pluginSelections.mapValues { section ->
            val selectionFilter = pluginEvents.pluginsByKey.keys
                .filterIsInstance<SelectionFilter>()
                .firstOrNull { key ->
                    key.type == section.key.identifier
                }
            section.value.map {
                PluginSelectionItem(
                    selectionFilter?.containsId(it.identifier) == true, it.name, it.identifier
                )
            }
        }, tabularView = true, twoColumnView = true, labelId = -1)
        // When the selection changes, one filter is built per factory entry from the ids ticked in
        // the section whose identifier matches the entry key, or from an empty set; the whole
        // plugin list is then replaced, including any sort wrapper.
        SelectionCallbacks.onItemsChanged = { selection ->
            pluginEvents.setPlugins(filterSectionBuilders.map { builder ->
                val selectedIds = selection.entries
                    .firstOrNull { it.key.identifier == builder.key }
                    ?.value?.filter { it.isSelected }?.map { it.identifier }?.toSet()
                    ?: emptySet()
                // The cast throws if a factory returns something that is not a PluginKey.
                builder.value.get().createFilter(selectedIds) as PluginKey
            }.toList(), true)
        }
        return PluginTypeParcelable(filterSelection)
    }

    override fun getNoteState(): StateFlow<UiState> = uiState.asStateFlow()

    override fun getEventsFlow(): SharedFlow<Boolean> = refreshEvents.asSharedFlow()

    override fun getEventFlow(): SharedFlow<List<SpeakerSortOptionItemViewModel>> = listUpdates.asSharedFlow()

    override fun getBookmarkState(): StateFlow<Int> = sortOrderState.asStateFlow()

    override fun getStringResolver(): RouteRelays = routeRelays

    override fun setNoteText(text: String?) {
        searchQuery.value = text ?: ""
    }

    override fun onOpenSortMenuClicked() {
        viewModelScope.launch(Dispatchers.IO) {
            // With no SortOptionWrapper among the active keys, relevance is taken as the current
            // sort.
            val sortOption =
                pluginEvents.pluginsByKey.keys.filterIsInstance<SortOptionWrapper>()
                    .firstOrNull()?.sortOption
                    ?: SortByRelevanceOption
            // Exactly one row is marked selected when the current option equals one of the three
            // table options.
            val list : List<SpeakerSortOptionItemViewModel> = sortOptions.map {
                SpeakerSortOptionItemViewModel(
                    displayString = it.first, selected = sortOption == it.second
                )
            }
            listUpdates.emit(list)
        }
    }

    /**
     * Does nothing unless a list is loaded and the position is in range; otherwise it installs a
     * note-answer handler for that speaker, replacing any earlier one, and shows a pinned notice
     * with priority 1000.
     */
    override fun showError(position: Int) {
        val state = uiState.value
        if (state is UiState.ListLoaded) {
            val item = state.cellViewModels.getOrNull(position)
            if (item != null) {
                val speakerInfo = item.info.speakerInfo

                NotificationCallbacks.onNotificationAction =
                    UpdateNoteAnswerHandler(this, speakerInfo.id)

                val msg = uiCopiesProvider.formatCopy( UiCopyKey.NOTE_FOR, speakerInfo.firstName )

                val noteParcel = NotificationParcel(
                    title = msg,
                    message = null,
                    actionUrl = item.label2,
                    isRead = false,
                    priority = 1000,
                    isPinned = true
                )

                navigationRouteHandler.showNotice(noteParcel)
            }
        }
    }

    override fun onSortOptionSelected(position: Int) {
        viewModelScope.launch(Dispatchers.IO) {
            // Waits 100 ms before applying the choice; an out-of-range position changes nothing.
            delay(100)
            sortOptions.getOrNull(position)?.let {
                pluginEvents.updatePlugin(SortOptionWrapper( it.second), true)
            }
        }
    }

    /**
     * Passes the item's current isFavorite value and speaker id to UpdateBookmarkAction on the IO
     * dispatcher; if no list is loaded or the position is out of range, nothing happens.
     */
    override fun showToast(position: Int) {
        val state = uiState.value
        if (state is UiState.ListLoaded) {
            val item = state.cellViewModels.getOrNull(position)
            if (item != null) {
                val speakerId = item.info.speakerInfo.id
                val newBookmarkState = item.isFavorite

                viewModelScope.launch(Dispatchers.IO) {
                    UpdateBookmarkAction(this@SpeakerViewModel, newBookmarkState, speakerId)()
                }
            }
        }
    }

    /**
     * Navigation needs three things: a loaded list, an item at the position and a known event id;
     * the screen provider receives both the speaker id and the event id.
     */
    override fun showSnackbar(position: Int) {
        val state = uiState.value
        if (state is UiState.ListLoaded) {
            val item = state.cellViewModels.getOrNull(position)
            val eventId = speakerListParcel?.eventId
            if (item != null && eventId!=null) {
                val speakerId = item.info.speakerInfo.id

                val router = MapRouter(SpeakerScreenProvider(speakerId, eventId))

                routeRelays.mainRouteRelay.accept(router)
            }
        }
    }

    /**
     * Runs the repository update only when an event id is known. Because the emit sits in the
     * finally block, collectors get a refresh event even after a failed update or a missing
     * parcel.
     */
    override fun onPulledToRefresh() {

        viewModelScope.launch(Dispatchers.IO) {
            try {
                val eventId = speakerListParcel?.eventId
                if (eventId!=null) {
                    dataSource.update(eventId)
                }
            } catch (e: Exception) {
                // Sync failures are ignored; the refresh event is emitted regardless
            } finally {
                refreshEvents.emit(true)
            }
        }
    }
}
