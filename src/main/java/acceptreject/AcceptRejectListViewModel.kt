/*
 * Holds the accept/reject screen's state and rebuilds it after every change. load, refresh, Reload
 * and accept-all fetch the parcel's response through api into the response field, and publish
 * turns that response into items and viewState: one header per program, then that program's rows
 * by start time, narrowed by the status filter. Row commands take positions into items, so they
 * refer to the rows of the last publish. answer finds the row's agenda in response by id, sends
 * the decision and swaps the returned agenda in before publishing again. One-off outputs go out on
 * Rx relays exposed only as hidden observables. Until load or applyState sets parcel, fetches and
 * actions return without doing anything.
 */
package acceptreject

import actionstate.ActionState
import actionstate.ActionStateHelper
import actionstate.ScopedTaskRunner
import androidx.recyclerview.widget.RecyclerView
import app.displaynote.DisplayNoteRepository
import app.plugins.Plugin
import app.plugins.PluginKey
import app.plugins.PluginRegistry
import app.plugins.PluginsHelper
import app.plugins.selection.PluginSelectionSection
import app.ui.state.UiErrorException
import briridex.DateFilterType
import briridex.FilterFactory
import briridex.FilterKind
import briridex.FilterOption
import briridex.FilterType
import briridex.StatusFilterType
import briridex.TypeFilterType
import com.jakewharton.rxrelay3.BehaviorRelay
import com.squareup.moshi.Moshi
import io.reactivex.rxjava3.internal.operators.observable.ObservableHide
import javax.inject.Provider
import kotlin.coroutines.Continuation
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import staticdata.TextResolver
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.agenda2.AcceptRejectListItem
import app.agenda2.AcceptRejectProgramAgenda
import app.flow.util.DateRangeFormatter
import app.melretix.ManageTarget
import app.melretix.ParticipantParcel
import app.selection.ApplyMode
import app.selection.OptionSelectorArgs
import app.selection.OptionSelectorCallbacks
import app.ui.NoteTarget
import app.ui.state.UiErrorException.UiErrorMapper
import app.ui.state.UiErrorState
import beyondordinary.events.mobile.possible.R
import com.jakewharton.rxrelay3.PublishRelay
import com.norrovan.acceptreject.data.AcceptAllRequest
import com.norrovan.acceptreject.data.AcceptRejectActionRequest
import com.norrovan.acceptreject.data.AcceptRejectListResponse
import com.norrovan.acceptreject.data.AcceptRejectProgramConfiguration
import com.norrovan.cymelix.data.ManageMelreTixListingType
import io.reactivex.rxjava3.core.Observable
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import participation.MainParticipantWithItem
import participation.MainProgramParticipant
import participation.ParticipationStatus
import participation.Scorable
import agenda.AgendaStatus
import agenda.AgendaType
import staticdata.CopyKey
import staticdata.UiCopiesFormatter
import staticdata.UiCopyKey

/**
 * The accept/reject list of meeting requests: loads them for the participant of the parcel, shows
 * one header per program followed by its meetings and calvelors, and sends accept, reject and
 * accept-all decisions to the platform. The screen reads [viewState] and the observe* streams.
 */
class AcceptRejectListViewModel(
    val repository: AcceptRejectRepo,
    val uiCopies: UiCopiesFormatter,
    private val dateFormatter: DateRangeFormatter,
    val displayNoteRepo: DisplayNoteRepository,
    val filterLabels: TextResolver,
    val moshi: Moshi,
) : ViewModel(), AcceptRejectView, ScopedTaskRunner by ActionStateHelper() {

    /**
     * onAcceptAllClicked sends WITH_COLLEAGUE when any program configuration is Scorable and
     * accepts the organisation's registered participant count, and WITHOUT_COLLEAGUE otherwise.
     */
    enum class AcceptAllMode { WITHOUT_COLLEAGUE, WITH_COLLEAGUE }

    /** What the list pipeline (ToListDataLambda) reacts to. */
    sealed interface ListEvent {
        data class ItemChanged(val agenda: AcceptRejectProgramAgenda) : ListEvent
        data class ItemToggled(val id: String) : ListEvent
        data class ItemSelected(val id: String) : ListEvent
        data object Refresh : ListEvent
        data object ShowFilters : ListEvent
        data object ColleagueStatusCheck : ListEvent
        data object LoadPage : ListEvent

        /**
         * Load names the same object as LoadPage, so an event compares equal to either name.
         */
        companion object {
            val Load: ListEvent = LoadPage
        }
    }

    /** A loaded response with the agendas that pass the active plugins; [showAll] starts the list from the top. */
    data class LoadedData(val showAll: Boolean, val activePlugins: List<AcceptRejectProgramAgenda>, val response: AcceptRejectListResponse) {
        /**
         * Another name for activePlugins; both return the same list.
         */
        val items: List<AcceptRejectProgramAgenda> get() = activePlugins
    }

    /** The selected filters of the list, by plugin key. */
    class FilterState(val selectedFilters: Map<PluginKey, Plugin<AcceptRejectProgramAgenda>>)

    /** Turns a meeting update into the details shown (see onMeetingUpdated). */
    sealed interface DetailsData {
        data class AgendaUpdate(val agenda: AcceptRejectProgramAgenda) : DetailsData
    }

    /** How the Accept All button shows: hidden, or shown enabled while something is pending. */
    enum class SortingOptions {
        /**
         * publish picks Hidden when the parcel's view mode doesn't show the Accept All button,
         * Enabled when at least one agenda needs an answer, and Disabled when none does.
         */
        Hidden, Enabled, Disabled;

        /** The names AgendaDataSource.buildSummary gives the same states. */
        companion object {
            /**
             * These aliases point at the three constants, so a comparison by alias matches the
             * constant it names; Default and NoneScheduled are both Hidden.
             */
            val Default = Hidden
            val NoneScheduled = Hidden
            val Pending = Enabled
            val AllAccepted = Disabled
        }
    }

    /** The list shows only the requests that still need an answer, or all of them. */
    enum class StatusFilter(val copyKey: CopyKey) {
        /**
         * The copy key gives the option label that onFilterClicked shows for each filter.
         */
        ACTIONABLE(ListCopyKey.SCHEDULED),
        ALL(ListCopyKey.ALL);

        /**
         * ACTIONABLE is also the initial value of the view model's filter field.
         */
        fun isDefault(): Boolean = this == ACTIONABLE

        /** Keeps only the requests still to answer; ALL keeps everything. */
        fun getTransformer(): Transformer? = if (this == ACTIONABLE) Transformer { it.filter(::needsAnswer) } else null
    }

    /**
     * A single-method interface, so a lambda such as the one in getTransformer can stand for it.
     */
    fun interface Transformer {
        fun transform(items: List<AcceptRejectProgramAgenda>): List<AcceptRejectProgramAgenda>
    }

    /** Requests still waiting for my answer, of all requests. */
    data class Counts(val pending: Int, val total: Int)

    /**
     * Content and Completed both implement this, so the screen can read sorting, filter and counts
     * without knowing which of the two it has.
     */
    interface ListContentState {
        val sorting: SortingOptions
        val filter: StatusFilter?
        val count: Int
        val counts: Counts?
    }

    sealed interface ListViewState {
        /**
         * The initial state, and what load sets before each first fetch.
         */
        data object Loading : ListViewState
        /**
         * Set by publish when the response has no agendas at all, and by showEmpty.
         */
        data object Empty : ListViewState
        /**
         * Set when a fetch, an answer or an accept-all throws; the cached response is left as it
         * was.
         */
        data class Error(val error: UiErrorState) : ListViewState

        /** [refreshing] makes the list start again from the top. */
        data class Content(
            val items: List<AcceptRejectListItem>,
            val refreshing: Boolean,
            override val sorting: SortingOptions,
            override val filter: StatusFilter?,
            override val count: Int,
            override val counts: Counts?,
        ) : ListViewState, ListContentState {
            /**
             * Takes the same values in another order: loadedViaLoadMore becomes refreshing, header
             * becomes counts, selectedDecorationEntryString becomes filter and
             * totalSelectedFilterCount becomes count.
             */
            constructor(items: List<AcceptRejectListItem>, loadedViaLoadMore: Boolean, header: Counts?, selectedDecorationEntryString: StatusFilter?, sorting: SortingOptions, totalSelectedFilterCount: Int) :
                this(items, loadedViaLoadMore, sorting, selectedDecorationEntryString, totalSelectedFilterCount, header)
        }

        /** Requests exist, but none passes the filter. */
        data class Completed(
            override val sorting: SortingOptions,
            override val filter: StatusFilter?,
            override val count: Int,
            override val counts: Counts?,
        ) : ListViewState, ListContentState {
            /**
             * Same reordering as in Content: header becomes counts, selectedDecorationEntryString
             * becomes filter and totalSelectedFilterCount becomes count.
             */
            constructor(header: Counts?, selectedDecorationEntryString: StatusFilter?, sorting: SortingOptions, totalSelectedFilterCount: Int) :
                this(sorting, selectedDecorationEntryString, totalSelectedFilterCount, header)
        }

    }

    /** One-off happenings of the list: a reload request, or an answer the platform accepted. */
    sealed interface Event {
        /**
         * The collector started in init fetches again without the refreshing flag when this
         * arrives.
         */
        data object Reload : Event
        data class NoRepsAvailable(val agendaId: String) : Event
        data class ColleagueNotAvailable(val colleagueName: String) : Event
        /**
         * answer emits this with the agenda the platform returned, after writing it into the
         * cached response.
         */
        data class ParticipationUpdated(val agenda: AcceptRejectProgramAgenda?) : Event
    }

    /**
     * The screen's main state; publish, load, showEmpty and the error paths overwrite it.
     */
    override val viewState = MutableStateFlow<ListViewState>(ListViewState.Loading)

    /**
     * Fed by onActionableClicked with a header's display note.
     */
    private val notes = PublishRelay.create<NoteTarget>()
    /**
     * fetch emits here when it ends, whether it succeeded or failed; refreshObservable reads the
     * same relay.
     */
    private val refreshFinished = PublishRelay.create<Unit>()
    /**
     * Fed by onColleagueClicked with the screen to open for colleagues or meeting reps.
     */
    private val participantScreens = PublishRelay.create<ParticipantParcel>()
    /**
     * Carries the changes-saved copy after an answer and the text built by openParticipantDetails.
     */
    private val messages = PublishRelay.create<String>()
    /**
     * Carries the row position of a reject that needs confirming; onRejectConfirmed then completes
     * it with that position.
     */
    private val rejectColleague = PublishRelay.create<Int>()
    /**
     * Fed by onItemClicked for calvelor rows.
     */
    private val calvelorDetails = PublishRelay.create<AgendaQuestions>()
    /**
     * Fed by onAcceptAllClicked; onAcceptAllConfirmed runs the accept-all.
     */
    private val acceptAllConfirmation = PublishRelay.create<AcceptAllMode>()
    /**
     * Fed by showLoading, hideLoading and handleError.
     */
    private val actionStates = PublishRelay.create<ActionState>()
    /**
     * Fed by onFilterClicked with the status options to show.
     */
    private val selections = PublishRelay.create<OptionSelectorArgs>()

    /** Filters picked in the option selector (see ParticipantSelectedLambda). */
    val optionSelections = MutableSharedFlow<StatusFilter>(extraBufferCapacity = 1)

    /**
     * Besides this view model's own Reload collector, answer emits ParticipationUpdated here; the
     * one extra buffer slot lets an emit go on without waiting while a collector is busy and the
     * slot is free.
     */
    val events = MutableSharedFlow<Event>(extraBufferCapacity = 1)

    /**
     * Set by load and applyState; every fetch and row action reads it and stops early while it is
     * null.
     */
    var parcel: AcceptRejectParcel? = null
        private set
    /**
     * The last fetched list; answer and removeItem replace it with edited copies, and publish only
     * ever reads it.
     */
    private var response: AcceptRejectListResponse? = null
    /**
     * Read by publish to choose the rows shown; setFilter, the toggle and option picks change it
     * and then republish.
     */
    private var filter: StatusFilter = StatusFilter.ACTIONABLE
    /**
     * The rows of the last publish; screen positions index into this list, and an out-of-range
     * position makes the row commands do nothing.
     */
    private var items: List<AcceptRejectListItem> = emptyList()

    /** The accept-all and accept/reject calls of the parcel's mode; assigning reps allows neither. */
    internal val api: AcceptRejectApi
        get() = if (parcel?.viewMode == AcceptRejectMode.ASSIGN_MEETING_REPRESENTATIVE) UnsupportedModeHandler else AcceptRejectActions

    /**
     * Each stream hides its relay, so subscribers can observe but not push values.
     */
    override fun observeErrors2(): Observable<NoteTarget> = notes.hide()
    override fun observeRefreshFinished(): Observable<Unit> = refreshFinished.hide()
    override fun observeItems(): Observable<ParticipantParcel> = participantScreens.hide()
    override fun observeMessages(): Observable<String> = messages.hide()
    override fun observeRejectColleague(): Observable<Int> = rejectColleague.hide()
    override fun observeEvents(): Observable<AgendaQuestions> = calvelorDetails.hide()
    override fun observeAcceptAllConfirmation(): Observable<AcceptAllMode> = acceptAllConfirmation.hide()
    /**
     * Merges this view model's own states with those of scope, so the screen reads both from one
     * stream.
     */
    override fun actionStates(): Observable<ActionState> = actionStates.hide().mergeWith(scope)
    override fun observeSelection(): Observable<OptionSelectorArgs> = selections.hide()

    // AcceptRejectView: the screen's commands and the streams they feed.
    private val hasMore = BehaviorRelay.createDefault(false)
    /**
     * BehaviorRelays below replay their latest value to new subscribers, starting from false, 0,
     * false and NO_POSITION; the PublishRelays only pass on new values.
     */
    private val errors = PublishRelay.create<UiErrorException>()
    private val pending = BehaviorRelay.createDefault(0)
    private val progress = BehaviorRelay.createDefault(false)
    private val viewEvents = PublishRelay.create<UiErrorException>()
    private val itemChanges = PublishRelay.create<Unit>()
    private val selection = BehaviorRelay.createDefault(RecyclerView.NO_POSITION)
    /**
     * ObservableHide wraps each relay so the screen receives an Observable that cannot accept
     * values.
     */
    override val hasMoreObservable = ObservableHide(hasMore)
    override val errorObservable = ObservableHide(errors)
    override val pendingObservable = ObservableHide(pending)
    override val progressObservable = ObservableHide(progress)
    /**
     * Shares refreshFinished with observeRefreshFinished, so both see the same completions.
     */
    override val refreshObservable = ObservableHide(refreshFinished)
    override val eventsObservable = ObservableHide(viewEvents)
    override val itemsObservable = ObservableHide(itemChanges)
    override val selectionObservable = ObservableHide(selection)
    /**
     * Stored only; nothing in this class reads it.
     */
    private var tabIndex = 0

    /**
     * render goes through load and so fetches, while applyState only stores the parcel and fetches
     * nothing.
     */
    override fun render(state: AcceptRejectParcel) = load(state)
    override fun applyState(state: AcceptRejectParcel) { parcel = state }
    /**
     * setScrollPosition, selectItem and highlightItem all write the same selection relay.
     */
    override fun setScrollPosition(position: Int) = selection.accept(position)
    override fun selectItem(itemIndex: Int) = selection.accept(itemIndex)
    override fun highlightItem(itemIndex: Int) = selection.accept(itemIndex)
    /**
     * Loading is reported twice: as a progress flag and as an action state; hideLoading reverses
     * both.
     */
    override fun showLoading() { progress.accept(true); actionStates.accept(ActionState.InProgress) }
    override fun hideLoading() { progress.accept(false); actionStates.accept(ActionState.Completed()) }
    /**
     * showCount and updateBadgeCount both write the same pending relay.
     */
    override fun showCount(count: Int) = pending.accept(count)
    override fun updateBadgeCount(pendingCount: Int) = pending.accept(pendingCount)
    /**
     * More than one page means more to load: 1 gives false, 2 gives true.
     */
    override fun showPage(totalPages: Int) = hasMore.accept(totalPages > 1)
    /**
     * The message id is placed in an IllegalStateException text and mapped to a UI error like any
     * thrown error.
     */
    override fun showError(message: Int) = errors.accept(UiErrorMapper.fromThrowable(uiCopies, IllegalStateException("error $message")))
    /**
     * Overwrites viewState directly; the next publish replaces it.
     */
    override fun showEmpty() { viewState.value = ListViewState.Empty }
    override fun setTabIndex(index: Int) { tabIndex = index }
    override fun dismissDialog() = showInProgress()

    /** Picks the status filter at [validFutureAgendasThatAreCompleted]; other values keep the current one. */
    override fun setFilter(validFutureAgendasThatAreCompleted: Int) {
        // The index follows the enum order: 0 picks ACTIONABLE, 1 picks ALL, and any other value,
        // such as 2 or -1, keeps the current filter.
        filter = StatusFilter.entries.getOrElse(validFutureAgendasThatAreCompleted) { filter }
        // Rebuilds from the cached response without fetching; refreshing=true makes the list start
        // again from the top.
        publish(refreshing = true)
    }

    /** Drops the requests of the parcel's program from the list. */
    override fun removeItem(parcel: AcceptRejectParcel) {
        // Matches agendas by programOf against the parcel's entryPointProgramId and changes only
        // the local copy; with no response loaded it stays null.
        response = response?.let { current -> current.copy(participantAgendas = current.participantAgendas.filter { programOf(it) != parcel.entryPointProgramId }) }
        // The screen hears of the change first, then publish rebuilds the rows from the shortened
        // list.
        itemChanges.accept(Unit)
        publish(refreshing = false)
    }

    /**
     * Static entry points that act on a given view model rather than on an instance of the
     * companion.
     */
    companion object {
        /**
         * Accept-all in continuation-passing form, as HandleAcceptAllContinuation resumes it: the
         * confirmed accept-all runs in the view model's scope.
         */
        fun handleAcceptAll(viewModel: AcceptRejectListViewModel, onAccept: Function2<*, *, *>?, userId: String?, continuation: Continuation<Any?>): Any? {
            // onAccept, userId and continuation are not used: the accept-all is launched in the
            // view model's scope, and Unit is returned at once.
            viewModel.onAcceptAllConfirmed()
            return Unit
        }

        /** Shows who a participant row stands for: the name, the title or id, and the other side. */
        fun openParticipantDetails(viewModel: AcceptRejectListViewModel, participant: MainProgramParticipant, subtitle: String?, name: String?, otherName: String?) {
            // name falls back to the participant's first name, then nulls and blank entries are
            // dropped and the rest joined by newlines: name "A", subtitle "" and otherName "B"
            // give "A\nB".
            viewModel.messages.accept(listOfNotNull(name ?: participant.firstName, subtitle, otherName).filter { it.isNotBlank() }.joinToString("\n"))
        }
    }

    // The list pipeline (SetupDataStreamCoroutine: ToListDataLambda, PassThroughActivePluginsContinuation, ViewStateCollector).
    val sharedEvents = MutableSharedFlow<ListEvent>(extraBufferCapacity = 1)
    /**
     * These flows have one extra buffer slot and are not written or read anywhere in this class.
     */
    val colleagueStatus = MutableSharedFlow<AcceptAllMode>(extraBufferCapacity = 1)
    val loadingFinished = MutableSharedFlow<Unit>(extraBufferCapacity = 1)
    val detailsDataFlow = MutableSharedFlow<DetailsData>(extraBufferCapacity = 1)
    /**
     * Exposes optionSelections with a nullable element type.
     */
    val sharedFlow: Flow<StatusFilter?> get() = optionSelections
    val sections = mutableMapOf<PluginSelectionSection, List<FilterOption>>()
    /**
     * Each provider hands out the FACTORY of its filter type only when get() is called.
     */
    val filterFactories: Map<FilterKind, Provider<FilterFactory>> = mapOf(
        FilterKind.Date to Provider { DateFilterType.FACTORY },
        FilterKind.Status to Provider { StatusFilterType.FACTORY },
        FilterKind.Type to Provider { TypeFilterType.FACTORY },
    )
    /**
     * getPlugin casts the key to FilterType, so every key passed in must be a FilterType; the
     * registry itself lists no plugins.
     */
    val pluginsHelper = PluginsHelper(object : PluginRegistry<AcceptRejectProgramAgenda> {
        override fun getPlugin(key: PluginKey) = (key as FilterType).createFilter()
        override fun getPlugins(): List<Plugin<AcceptRejectProgramAgenda>> = emptyList()
    })
    /**
     * Built anew on each read from the helper's current plugins by key.
     */
    val filterState: FilterState get() = FilterState(pluginsHelper.pluginsByKey)
    /**
     * These getters return the constructor's services and state under other names; each read
     * returns the same object as the field it wraps.
     */
    val filterSource: DateRangeFormatter get() = dateFormatter
    val labelProvider: DateRangeFormatter get() = dateFormatter
    val stringProvider: UiCopiesFormatter get() = uiCopies
    val uiCopy: UiCopiesFormatter get() = uiCopies
    val uiState: StateFlow<ListViewState> get() = viewState
    val args: AcceptRejectParcel? get() = parcel
    val requestContext: AcceptRejectRepository get() = repository
    /**
     * Returns api, so the result depends on the parcel's view mode at the time of the call.
     */
    internal fun repository(): AcceptRejectApi = api

    /**
     * Reports the error as an action state only; viewState stays as it is.
     */
    fun handleError(e: Exception) {
        actionStates.accept(ActionState.Error(UiErrorMapper.fromThrowable(uiCopies, e).errorState))
    }

    /** Loads the list again and hands on the programs of [programIds] (see ListEvent.ShowFilters). */
    suspend fun loadFilters(programIds: Set<String>, onLoaded: suspend (AcceptRejectListResponse) -> Unit) {
        // Without a parcel, onLoaded is never called.
        val parcel = parcel ?: return
        // The same call that fetch uses, so the full list is loaded again.
        val loaded = api.dispatchAction(repository, parcel)
        // Only the program details map is narrowed to programIds; the agendas pass through whole,
        // and the response field is not updated.
        onLoaded(loaded.copy(programDetailsMap = loaded.programDetailsMap.filterKeys { it in programIds }))
    }

    /**
     * Both collectors run in viewModelScope for as long as the view model lives.
     */
    init {
        viewModelScope.launch {
            // Any event other than Reload is ignored here.
            events.collect { if (it == Event.Reload) fetch(refreshing = false) }
        }
        viewModelScope.launch {
            // A pick from the option selector replaces the filter and rebuilds from the cached
            // response, starting from the top.
            optionSelections.collect { selected ->
                filter = selected
                publish(refreshing = true)
            }
        }
    }

    /**
     * Loads the list of [parcel]; called on every view creation, so returning to the screen loads
     * it again.
     */
    override fun load(parcel: AcceptRejectParcel) {
        // The parcel is stored before the fetch reads it.
        this.parcel = parcel
        // The screen shows Loading until the fetch publishes or fails, even when an earlier list
        // is cached.
        viewState.value = ListViewState.Loading
        fetch(refreshing = false)
    }

    override fun refresh() {
        // Unlike load, the current state stays on screen until the new response arrives.
        fetch(refreshing = true)
    }

    private fun fetch(refreshing: Boolean) {
        // Without a parcel no coroutine starts, so refreshFinished is not emitted either.
        val parcel = parcel ?: return
        viewModelScope.launch {
            try {
                // response changes only when the call returns; when it throws, the previous
                // response stays cached.
                response = api.dispatchAction(repository, parcel)
                publish(refreshing)
            } catch (e: Exception) {
                viewState.value = ListViewState.Error(UiErrorMapper.fromThrowable(uiCopies, e).errorState)
            } finally {
                // Runs after both success and failure, so a pull-to-refresh indicator always
                // stops.
                refreshFinished.accept(Unit)
            }
        }
    }

    /**
     * Accepting needs no confirmation, unlike some rejects.
     */
    override fun onAcceptClicked(position: Int) = answer(position, ParticipationStatus.Accepted)

    /**
     * Rejecting a meeting that my colleagues were added to removes them too, so that is confirmed
     * first (see [onRejectConfirmed]).
     */
    override fun onRejectClicked(position: Int) {
        // Only meeting rows with at least one colleague ask for confirmation; calvelor rows and
        // meetings with no colleagues are rejected at once.
        val row = items.getOrNull(position)
        if (row is AcceptRejectListItem.AcceptRejectListMeetingCellViewModel && row.meetingParticipations.myColleagues.isNotEmpty()) {
            rejectColleague.accept(position)
        } else {
            answer(position, ParticipationStatus.Rejected)
        }
    }

    /**
     * Completes a reject that onRejectClicked sent for confirmation, using the same position.
     */
    override fun onRejectConfirmed(position: Int) = answer(position, ParticipationStatus.Rejected)

    private fun answer(position: Int, status: ParticipationStatus) {
        // Stops when there is no parcel, the position has no row, or no cached agenda matches the
        // row's agenda id.
        val parcel = parcel ?: return
        val row = items.getOrNull(position) ?: return
        // Header rows give a null agenda id, so no agenda matches them and nothing is sent.
        val agenda = response?.participantAgendas?.firstOrNull { it.id == agendaIdOf(row) } ?: return
        val my = agenda.participations
        // Sends nothing when the answer is already the current one, so accepting an accepted
        // request does nothing.
        if (my.participationType == status) return
        // A row that matched an agenda is an AcceptRejectCellData, so the cast in programIdOf
        // holds here; uiVersion sends my participation's sortIndex.
        val request = AcceptRejectActionRequest(
            participationId = my.id,
            eventParticipantId = parcel.eventParticipantId,
            programId = programIdOf(row),
            programAgendaType = if (agenda is AcceptRejectProgramAgenda.AcceptRejectCalvelorProgramAgenda) AgendaType.CALVELOR else AgendaType.MEETING,
            uiVersion = my.sortIndex,
            status = status,
        )
        viewModelScope.launch {
            try {
                // A null result ends the coroutine with no update, event, message or error.
                val updated = api.acceptReject(repository, request) ?: return@launch
                // Only the agenda with the returned id is replaced; every other agenda keeps its
                // place.
                response = response?.let { current ->
                    current.copy(participantAgendas = current.participantAgendas.map { if (it.id == updated.id) updated else it })
                }
                // The event goes out first, then the rows are rebuilt, then the saved message is
                // shown.
                events.emit(Event.ParticipationUpdated(updated))
                publish(refreshing = false)
                messages.accept(uiCopies.formatCopy(UiCopyKey.CHANGES_SAVED))
            } catch (e: Exception) {
                // A failed answer replaces the list with the error state.
                viewState.value = ListViewState.Error(UiErrorMapper.fromThrowable(uiCopies, e).errorState)
            }
        }
    }

    /**
     * Accept All asks first; the question says whether colleagues are added as well, which they
     * are when a program allows associates for the organisation's registered participants.
     */
    override fun onAcceptAllClicked() {
        // Nothing is asked before a response is loaded.
        val response = response ?: return
        // One qualifying program is enough: with three programs where only one is Scorable and
        // accepts the registered count, the question mentions colleagues.
        val withColleagues = response.programDetailsMap.values.any {
            it is Scorable && it.accepts(response.registeredParticipantsInEventOrganization)
        }
        acceptAllConfirmation.accept(if (withColleagues) AcceptAllMode.WITH_COLLEAGUE else AcceptAllMode.WITHOUT_COLLEAGUE)
    }

    override fun onAcceptAllConfirmed() {
        val parcel = parcel ?: return
        // All programs in the cached response are accepted at once; without a response nothing is
        // sent.
        val programIds = response?.programDetailsMap?.keys ?: return
        viewModelScope.launch {
            try {
                api.acceptAll(repository, AcceptAllRequest(parcel.eventParticipantId, programIds))
                // On success the list is fetched again, refreshing from the top; fetch starts its
                // own coroutine.
                fetch(refreshing = true)
            } catch (e: Exception) {
                viewState.value = ListViewState.Error(UiErrorMapper.fromThrowable(uiCopies, e).errorState)
            }
        }
    }

    override fun onActionableToggleClicked() {
        // Flips between the two filters and rebuilds from the cached response.
        filter = if (filter == StatusFilter.ACTIONABLE) StatusFilter.ALL else StatusFilter.ACTIONABLE
        publish(refreshing = true)
    }

    /** The filter icon offers the status filters; a pick arrives through [optionSelections]. */
    override fun onFilterClicked() {
        // The callback is held in a shared static field, so the view model that opened the
        // selector last receives the pick.
        OptionSelectorCallbacks.onOptionClick = ParticipantSelectedLambda(this)
        // Each option is marked selected when it is the current filter, and the pick takes effect
        // on the apply button.
        selections.accept(
            OptionSelectorArgs(
                uiCopies.formatCopy(ListCopyKey.STATUS),
                StatusFilter.entries.map { AcceptRejectOptionCellViewModel(it, uiCopies.formatCopy(it.copyKey), it == filter) },
                ApplyMode.OnApplyButtonClick(false),
            )
        )
    }

    /** The details of a calvelor: its questions and the people at the table. */
    override fun onItemClicked(position: Int) {
        // Only calvelor rows open details; any other row type, or a missing parcel, does nothing.
        val row = items.getOrNull(position) as? AcceptRejectListItem.AcceptRejectListCalvelorCellViewModel ?: return
        val parcel = parcel ?: return
        val participations = row.meetingParticipations
        calvelorDetails.accept(
            AgendaQuestions(
                myNorleVikId = parcel.eventParticipantId,
                agendaId = row.agendaId,
                questions = row.selectedQuestions,
                items = participations.sortedParticipations,
            )
        )
    }

    /**
     * Details open the same calvelor view as a tap on the row.
     */
    override fun onDetailsClicked(position: Int) = onItemClicked(position)

    /** Opens the colleague list of a meeting to add or remove colleagues, or, for an org admin, its meeting reps. */
    override fun onColleagueClicked(position: Int) {
        // A rep-assignment row needs a ManageMeetingRepListParcel for its org admin id; under any
        // other parcel the tap does nothing.
        val parcel = parcel ?: return
        (items.getOrNull(position) as? AcceptRejectListItem.AcceptRejectListMeetingRepAssignmentCellViewModel)?.let { rep ->
            val orgAdmin = (parcel as? AcceptRejectParcel.ManageMeetingRepListParcel)?.orgAdminNorleVikId ?: return
            participantScreens.accept(ParticipantParcel.ManageMeetingRepParcel(orgAdmin, rep.myParticipationUiVersion, ManageTarget.MANAGE_MEETING_REP,
                ManageMelreTixListingType.ManageMetingRep, primaryParticipantName = rep.mainParticipationData.name, meetingAgendaId = rep.agendaId))
            // Stops here so a rep-assignment row never falls through to the colleague screen.
            return
        }
        // Any other row that is not a meeting row does nothing.
        val row = items.getOrNull(position) as? AcceptRejectListItem.AcceptRejectListMeetingCellViewModel ?: return
        // The name shown is the named item's name when the main participation has one, else its
        // first name, else an empty string.
        val main = row.meetingParticipations.mainParticipationFromMyOrg
        participantScreens.accept(
            ParticipantParcel.CymeLixParcel(
                programId = row.programId,
                myNorleVikId = parcel.eventParticipantId,
                maxColleaguesLimit = row.maxColleaguesAddLimit,
                viewMode = ManageTarget.MANAGE_COLLEAGUE,
                type = ManageMelreTixListingType.ManageMelreTixAcceptReject,
                primaryParticipantName = (main as? MainParticipantWithItem)?.namedItem?.name ?: main.firstName.orEmpty(),
                meetingAgendaId = row.agendaId,
            )
        )
    }

    /**
     * Removing a colleague opens the same colleague screen as adding one.
     */
    override fun onRemoveColleagueClicked(position: Int) = onColleagueClicked(position)

    /** A program header's note. */
    override fun onActionableClicked(position: Int) {
        // Only header rows have a note; a header without one does nothing.
        val header = items.getOrNull(position) as? AcceptRejectListItem.AcceptRejectListHeaderCellViewModel ?: return
        header.displayNoteInfo?.let { notes.accept(NoteTarget(it)) }
    }

    /**
     * Same as onActionableClicked: shows the header's note.
     */
    override fun onCompletedClicked(position: Int) = onActionableClicked(position)

    /**
     * Null for rows that are not AcceptRejectCellData, such as headers.
     */
    private fun agendaIdOf(row: AcceptRejectListItem): String? = (row as? app.agenda2.AcceptRejectCellData)?.agendaId

    /**
     * The cast requires a row that is an AcceptRejectCellData; any other row throws
     * ClassCastException.
     */
    private fun programIdOf(row: AcceptRejectListItem): String = (row as app.agenda2.AcceptRejectCellData).programId

    /**
     * Turns the last response into rows: each program's header, then its requests by start time,
     * only those still to answer while the actionable filter is on.
     */
    private fun publish(refreshing: Boolean) {
        // Nothing is published before the first response arrives.
        val response = response ?: return
        val agendas = response.participantAgendas
        // With no agendas at all the state is Empty, whatever the filter.
        if (agendas.isEmpty()) {
            items = emptyList()
            viewState.value = ListViewState.Empty
            return
        }
        // Counts cover every agenda, not just those shown: 5 agendas with 2 scheduled and
        // unaccepted give Counts(2, 5).
        val pending = agendas.count(::needsAnswer)
        val counts = Counts(pending, agendas.size)
        // Accept All is hidden unless the view mode shows it; otherwise it stays shown, enabled
        // only while something is pending.
        val sorting = when {
            parcel?.viewMode?.showAcceptAllButton != true -> SortingOptions.Hidden
            pending > 0 -> SortingOptions.Enabled
            else -> SortingOptions.Disabled
        }
        // ALL keeps every agenda; ACTIONABLE keeps only those needsAnswer accepts.
        val shown = if (filter == StatusFilter.ACTIONABLE) agendas.filter(::needsAnswer) else agendas
        val rows = mutableListOf<AcceptRejectListItem>()
        // groupBy keeps programs in the order their first agenda appears in the response.
        shown.groupBy { programOf(it) }.forEach { (programId, programAgendas) ->
            val config = response.programDetailsMap[programId]
            // A program with no configuration still gets a header, with an empty name and the
            // meetings background.
            rows += header(programId, config)
            // Rows go by start time within each program; row may return null and that agenda is
            // then skipped while its header stays.
            programAgendas.sortedBy { it.timeBound.startEpochMillis }.forEach { agenda ->
                row(agenda, programId, config, response.registeredParticipantsInEventOrganization)?.let(rows::add)
            }
        }
        // Stored before viewState changes, so positions from the new state index the same rows.
        items = rows
        // rows is empty only when the filter left nothing, since each shown program adds a header;
        // 3 agendas all accepted under ACTIONABLE give Completed with Counts(0, 3). count is
        // always 0 here.
        viewState.value = if (rows.isEmpty()) {
            ListViewState.Completed(sorting, filter, 0, counts)
        } else {
            ListViewState.Content(rows, refreshing, sorting, filter, 0, counts)
        }
    }


    /**
     * The program id comes from the agenda's data for meetings and calvelors; any other agenda
     * kind is grouped by its title instead.
     */
    private fun programOf(agenda: AcceptRejectProgramAgenda): String = when (agenda) {
        is AcceptRejectProgramAgenda.AcceptRejectMeetingProgramAgenda -> agenda.data.programId
        is AcceptRejectProgramAgenda.AcceptRejectCalvelorProgramAgenda -> agenda.data.programId
        else -> agenda.title
    }

    /**
     * Calvelor programs get the calvelor background; every other program, and one with no
     * configuration, gets the meetings background.
     */
    private fun header(programId: String, config: AcceptRejectProgramConfiguration?) =
        AcceptRejectListItem.AcceptRejectListHeaderCellViewModel(
            programId = programId,
            programName = config?.name.orEmpty(),
            backgroundId = if (config?.programType?.isCalvelorProgram == true) R.drawable.bg_program_calvelor else R.drawable.bg_program_meetings,
            programImageId = R.drawable.ic_program,
            displayNoteInfo = config?.displayNote,
        )

    /**
     * Builds one row per agenda, or null for agendas this list does not show.
     */
    private fun row(
        agenda: AcceptRejectProgramAgenda,
        programId: String,
        config: AcceptRejectProgramConfiguration?,
        registeredParticipants: Int,
    ): AcceptRejectListItem? {
        // Date and time are formatted once and used by both row kinds.
        val my = agenda.participations
        val date = dateFormatter.formatDate(agenda.timeBound.timeFrom.toLocalDate())
        val time = dateFormatter.formatTimeBound(agenda.timeBound, false)
        // Only a CONFIRMED agenda counts as a confirmed meeting on the row.
        val confirmed = agenda.completionStatus == AgendaStatus.CONFIRMED
        return when (agenda) {
            is AcceptRejectProgramAgenda.AcceptRejectMeetingProgramAgenda -> {
                val participations = agenda.meetingParticipations
                // An org admin assigns meeting reps: the row shows the other side of the meeting.
                if (parcel?.viewMode == AcceptRejectMode.ASSIGN_MEETING_REPRESENTATIVE) {
                    // In rep-assignment mode only meetings whose other side is an individual get a
                    // row; any other returns null.
                    val other = participations.otherMainParticipation as? com.norrovan.acceptreject.data.AcceptRejectMeetingProgramParticipation.AcceptRejectMainProgramIndividualParticipation
                        ?: return null
                    return AcceptRejectListItem.AcceptRejectListMeetingRepAssignmentCellViewModel(
                        agendaId = agenda.id, programId = programId, meetingParticipations = participations, dateString = date, timeString = time,
                        shouldShowManageMeetingRep = false, shouldShowNoMeetingRepAvailable = !agenda.meetingRepsAvailableToAdd, assignedMeetingRepName = null,
                        subType = agenda.data.subTypes.firstOrNull(), myParticipationUiVersion = my.sortIndex,
                        otherParticipationReasonLabel = uiCopies.formatCopy(ListCopyKey.OTHER_PARTICIPANT_REASON),
                        myReasonLabel = uiCopies.formatCopy(ListCopyKey.MY_REASON_FOR_MEETING), primaryParticipationReason = other.role2,
                        mainParticipationData = other.mainIndividualParticipationData.mainParticipationData,
                    )
                }
                // Colleagues are allowed only under a Scorable configuration that accepts the
                // organisation's registered participant count; a missing configuration allows
                // none.
                val colleaguesAllowed = config is Scorable && config.accepts(registeredParticipants)
                // An individual or organisation participation gives its own canRejectMeeting; any
                // other kind of participation can be rejected.
                val rejectable = (participations.participation as? com.norrovan.acceptreject.data.AcceptRejectMeetingProgramParticipation.AcceptRejectMainProgramIndividualParticipation)?.canRejectMeeting
                    ?: (participations.participation as? com.norrovan.acceptreject.data.AcceptRejectMeetingProgramParticipation.AcceptRejectMainProgramOrganizationParticipation)?.canRejectMeeting
                    ?: true
                AcceptRejectListItem.AcceptRejectListMeetingCellViewModel(
                    agendaId = agenda.id,
                    programId = programId,
                    meetingParticipations = participations,
                    dateString = date,
                    timeString = time,
                    shouldShowCymeLix = colleaguesAllowed && my.participationType == ParticipationStatus.Accepted,
                    isAcceptedByMe = my.participationType == ParticipationStatus.Accepted,
                    isRejectedByMe = my.participationType == ParticipationStatus.Rejected,
                    isNewMeetingFromDropout = false,
                    isConfirmedMeeting = confirmed,
                    isRejectableMeeting = rejectable,
                    showNoColleagueAvailable = colleaguesAllowed && !agenda.colleaguesAvailableToAdd,
                    subType = agenda.data.subTypes.firstOrNull(),
                    myParticipationUiVersion = my.sortIndex,
                    hideRejectButton = !rejectable,
                    maxColleaguesAddLimit = (config as? Scorable)?.score ?: 0,
                    otherParticipationReasonLabel = uiCopies.formatCopy(ListCopyKey.OTHER_PARTICIPANT_REASON),
                    myReasonLabel = uiCopies.formatCopy(ListCopyKey.MY_REASON_FOR_MEETING),
                    primaryParticipationReason = participations.otherMainParticipation.role2,
                )
            }
            is AcceptRejectProgramAgenda.AcceptRejectCalvelorProgramAgenda -> AcceptRejectListItem.AcceptRejectListCalvelorCellViewModel(
                agendaId = agenda.id,
                programId = programId,
                meetingParticipations = agenda.calvelorParticipations,
                dateString = date,
                timeString = time,
                isAcceptedByMe = my.participationType == ParticipationStatus.Accepted,
                isRejectedByMe = my.participationType == ParticipationStatus.Rejected,
                isConfirmedMeeting = confirmed,
                topicName = agenda.data.topicName,
                selectedQuestions = agenda.data.selectedQuestions,
                subType = agenda.data.subTypes.firstOrNull(),
                myParticipationUiVersion = my.sortIndex,
            )
            else -> null
        }
    }
}

private fun needsAnswer(agenda: AcceptRejectProgramAgenda): Boolean =
    agenda.completionStatus == AgendaStatus.SCHEDULED &&
        agenda.participations.participationType == ParticipationStatus.Unaccepted
