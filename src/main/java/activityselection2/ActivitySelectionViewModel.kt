/*
 * Backs the activity selection screen. UI callbacks become events on buffered shared flows.
 * start() runs ScreenContent as a presenter on the IO dispatcher, and StateCollector writes each
 * ViewState it emits into viewState. The screen reads that state through events, and one-shot
 * signals through errorState, pendingState and uiState, which are read-only views of
 * navigationEvents, snackbarEvents and dialogEvents. The companion derives the date filter set and
 * the id-keyed activity map from a response list.
 */
package activityselection2

import androidx.compose.runtime.MutableState
import androidx.lifecycle.viewModelScope
import app.cash.molecule.RecompositionMode
import app.displaynote.DisplayNoteRepo
import app.ui.state.UiErrorState
import app.ui.LocaleDateFormatter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import app.ui.ScopedViewModel
import launch.ScopeHolder
import activityselection.RouteRelays
import app.sellano.ActivityResponseForSelection
import app.sellano.SellaNoActivityCellViewModel
import app.sellano.SellaNoSelectionRepo
import app.presenter.launchPresenter
import app.presenter.presenterScope
import app.sellano.SelectionStore
import app.activityselection.ActivityFilterPlugins
import app.displaynote.DisplayNoteInfo
import app.plugins.PluginsHelper
import app.selection.OptionSelectorArgs
import staticdata.UiCopiesFormatter
import staticdata.UiCopiesHolder
import java.time.LocalDate
import kotlin.coroutines.CoroutineContext

class ActivitySelectionViewModel(
    val mainContext: CoroutineContext,
    internal val repository: SellaNoSelectionRepo,
    override val uiCopiesProvider: UiCopiesFormatter,
    internal val eventTracker: RouteRelays,
    internal val params: EventParticipantKey,
    internal val navigator: LocaleDateFormatter,
    internal val stringProvider: DisplayNoteRepo,
    override val scope2: CoroutineContext
) : ScopedViewModel(), SelectionScreenHost, UiCopiesHolder, ScopeHolder {

    override val stateSaver: RecompositionMode = RecompositionMode.ContextClock

    internal val viewState = MutableStateFlow<ViewState>(ViewState.Loading)
    /**
     * Each event flow has no replay and one extra buffer slot with DROP_OLDEST, so tryEmit never
     * suspends or fails. An event sent while no collector is subscribed is dropped. If two events
     * arrive before a collector takes the first, only the second is kept: two quick refreshes
     * leave one pending.
     */
    internal val refreshEvents = MutableSharedFlow<RefreshEvent>(
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )
    internal val navigationEvents = MutableSharedFlow<DisplayNoteInfo>(
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )
    internal val userActions = MutableSharedFlow<UserAction>(
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )
    internal val snackbarEvents = MutableSharedFlow<OptionSelectorArgs>(
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )
    internal val dialogEvents = MutableSharedFlow<Boolean>(
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )
    internal val pluginsHelper = PluginsHelper(ActivityFilterPlugins())

    override fun onRefresh() {
        refreshEvents.tryEmit(RefreshEvent.PullToRefresh)
    }

    override fun onCardClicked(position: Int) {
        userActions.tryEmit(UserAction.CardClicked(position))
    }

    override fun onFilterClicked() {
        userActions.tryEmit(UserAction.FilterClicked)
    }

    override fun onDisplayNoteClicked() {
        userActions.tryEmit(UserAction.DisplayNoteClicked)
    }

    /**
     * StateFlow skips a value equal to the current one, so an unchanged DataLoadedState is not
     * delivered again.
     */
    override val events: StateFlow<ViewState> = viewState.asStateFlow()

    override val errorState: SharedFlow<DisplayNoteInfo> = navigationEvents.asSharedFlow()

    override val pendingState: SharedFlow<OptionSelectorArgs> = snackbarEvents.asSharedFlow()

    override val uiState: SharedFlow<Boolean> = dialogEvents.asSharedFlow()

    /**
     * Each call launches another presenter in viewModelScope, so the collection is cancelled when
     * the ViewModel is cleared.
     */
    override fun start() {
        viewModelScope.launch(Dispatchers.IO) {
            launchPresenter(
                this@ActivitySelectionViewModel,
                presenterScope(this@ActivitySelectionViewModel)
            ) {
                // The value this composable returns after each recomposition becomes the next
                // viewState.
                ScreenContent(this@ActivitySelectionViewModel)
            }.collect(StateCollector(this@ActivitySelectionViewModel))
        }
    }

    /** [Companion.publishFilterAndGroups], as the loader calls it. */
    fun publishFilterAndGroups(
        selectedDatesState: MutableState<Set<LocalDate>?>,
        bookingsState: MutableState<Map<String, ActivityResponseForSelection>?>,
        responses: List<ActivityResponseForSelection>,
    ) = Companion.publishFilterAndGroups(selectedDatesState, bookingsState, responses)

    /**
     * hasDisplayNote is fixed to false for Loading and TypeState, and carried as data by the other
     * two states.
     */
    sealed interface ViewState {
        val hasDisplayNote: Boolean

        data object Loading : ViewState {
            override val hasDisplayNote: Boolean get() = false
        }

        data class EmptyState(override val hasDisplayNote: Boolean) : ViewState
        data class DataLoadedState(
            val cellViewModels: List<SellaNoActivityCellViewModel>,
            val showFilterIcon: Boolean,
            val activeFiltersCount: Int,
            val scrollToTop: Boolean,
            override val hasDisplayNote: Boolean
        ) : ViewState

        // TypeState is a plain class, so two instances are never equal and each new one reaches
        // viewState even if its type matches the current one.
        class TypeState(val type: UiErrorState) : ViewState {
            override val hasDisplayNote: Boolean get() = false
        }
    }

    sealed interface UserAction {
        data object FilterClicked : UserAction
        data object DisplayNoteClicked : UserAction
        data class CardClicked(val position: Int) : UserAction
    }

    sealed interface RefreshEvent {
        data object PullToRefresh : RefreshEvent
    }

    fun interface Factory {
        fun create(params: EventParticipantKey): ActivitySelectionViewModel
    }

    companion object {
        fun publishFilterAndGroups(
            filterDates: MutableState<Set<LocalDate>?>,
            activityMap: MutableState<Map<String, ActivityResponseForSelection>?>,
            activities: List<ActivityResponseForSelection>
        ) {
            // toSet keeps the first occurrence of each value in the order given by
            // SlotEndComparator, so the set stays in that order without duplicates. An empty list
            // yields an empty set, not null.
            filterDates.value = activities
                .asSequence()
                .flatMap(ActivityDateExtractor)
                .sortedWith(SlotEndComparator())
                .map(SlotDateExtractor)
                .toSet()

            // When two responses share an activityId, the later one wins: ids A, B, A give two
            // entries, holding the second A.
            activityMap.value = activities.associateBy { it.activityData.activityId }
        }
    }
}
