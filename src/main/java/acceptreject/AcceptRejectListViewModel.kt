package acceptreject

import actionstate.ActionState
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
) : ViewModel() {

    enum class AcceptAllMode { WITHOUT_COLLEAGUE, WITH_COLLEAGUE }

    /** How the Accept All button shows: hidden, or shown enabled while something is pending. */
    enum class SortingOptions { Hidden, Enabled, Disabled }

    /** The list shows only the requests that still need an answer, or all of them. */
    enum class StatusFilter(val copyKey: CopyKey) {
        ACTIONABLE(ListCopyKey.SCHEDULED),
        ALL(ListCopyKey.ALL);

        fun isDefault(): Boolean = this == ACTIONABLE
    }

    /** Requests still waiting for my answer, of all requests. */
    data class Counts(val pending: Int, val total: Int)

    interface ListContentState {
        val sorting: SortingOptions
        val filter: StatusFilter?
        val count: Int
        val counts: Counts?
    }

    sealed interface ListViewState {
        data object Loading : ListViewState
        data object Empty : ListViewState
        data class Error(val error: UiErrorState) : ListViewState

        /** [refreshing] makes the list start again from the top. */
        data class Content(
            val items: List<AcceptRejectListItem>,
            val refreshing: Boolean,
            override val sorting: SortingOptions,
            override val filter: StatusFilter?,
            override val count: Int,
            override val counts: Counts?,
        ) : ListViewState, ListContentState

        /** Requests exist, but none passes the filter. */
        data class Completed(
            override val sorting: SortingOptions,
            override val filter: StatusFilter?,
            override val count: Int,
            override val counts: Counts?,
        ) : ListViewState, ListContentState
    }

    /** One-off happenings of the list: a reload request, or an answer the platform accepted. */
    sealed interface Event {
        data object Reload : Event
        data class NoRepsAvailable(val agendaId: String) : Event
        data class ColleagueNotAvailable(val colleagueName: String) : Event
        data class ParticipationUpdated(val agenda: AcceptRejectProgramAgenda) : Event
    }

    val viewState = MutableStateFlow<ListViewState>(ListViewState.Loading)

    private val notes = PublishRelay.create<NoteTarget>()
    private val refreshFinished = PublishRelay.create<Unit>()
    private val participantScreens = PublishRelay.create<ParticipantParcel>()
    private val messages = PublishRelay.create<String>()
    private val rejectColleague = PublishRelay.create<Int>()
    private val calvelorDetails = PublishRelay.create<AgendaQuestions>()
    private val acceptAllConfirmation = PublishRelay.create<AcceptAllMode>()
    private val actionStates = PublishRelay.create<ActionState>()
    private val selections = PublishRelay.create<OptionSelectorArgs>()

    /** Filters picked in the option selector (see ParticipantSelectedLambda). */
    val optionSelections = MutableSharedFlow<StatusFilter>(extraBufferCapacity = 1)

    val events = MutableSharedFlow<Event>(extraBufferCapacity = 1)

    var parcel: AcceptRejectParcel? = null
        private set
    private var response: AcceptRejectListResponse? = null
    private var filter: StatusFilter = StatusFilter.ACTIONABLE
    private var items: List<AcceptRejectListItem> = emptyList()

    /** The accept-all and accept/reject calls of the parcel's mode; assigning reps allows neither. */
    private val api: AcceptRejectApi
        get() = if (parcel?.viewMode == AcceptRejectMode.ASSIGN_MEETING_REPRESENTATIVE) UnsupportedModeHandler else AcceptRejectActions

    fun observeErrors2(): Observable<NoteTarget> = notes.hide()
    fun observeRefreshFinished(): Observable<Unit> = refreshFinished.hide()
    fun observeItems(): Observable<ParticipantParcel> = participantScreens.hide()
    fun observeMessages(): Observable<String> = messages.hide()
    fun observeRejectColleague(): Observable<Int> = rejectColleague.hide()
    fun observeEvents(): Observable<AgendaQuestions> = calvelorDetails.hide()
    fun observeAcceptAllConfirmation(): Observable<AcceptAllMode> = acceptAllConfirmation.hide()
    fun actionStates(): Observable<ActionState> = actionStates.hide()
    fun observeSelection(): Observable<OptionSelectorArgs> = selections.hide()

    init {
        viewModelScope.launch {
            events.collect { if (it == Event.Reload) fetch(refreshing = false) }
        }
        viewModelScope.launch {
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
    fun load(parcel: AcceptRejectParcel) {
        this.parcel = parcel
        viewState.value = ListViewState.Loading
        fetch(refreshing = false)
    }

    fun refresh() {
        fetch(refreshing = true)
    }

    private fun fetch(refreshing: Boolean) {
        val parcel = parcel ?: return
        viewModelScope.launch {
            try {
                response = api.dispatchAction(repository, parcel)
                publish(refreshing)
            } catch (e: Exception) {
                viewState.value = ListViewState.Error(UiErrorMapper.fromThrowable(uiCopies, e).errorState)
            } finally {
                refreshFinished.accept(Unit)
            }
        }
    }

    fun onAcceptClicked(position: Int) = answer(position, ParticipationStatus.Accepted)

    /**
     * Rejecting a meeting that my colleagues were added to removes them too, so that is confirmed
     * first (see [onRejectConfirmed]).
     */
    fun onRejectClicked(position: Int) {
        val row = items.getOrNull(position)
        if (row is AcceptRejectListItem.AcceptRejectListMeetingCellViewModel && row.meetingParticipations.myColleagues.isNotEmpty()) {
            rejectColleague.accept(position)
        } else {
            answer(position, ParticipationStatus.Rejected)
        }
    }

    fun onRejectConfirmed(position: Int) = answer(position, ParticipationStatus.Rejected)

    private fun answer(position: Int, status: ParticipationStatus) {
        val parcel = parcel ?: return
        val row = items.getOrNull(position) as? AcceptRejectListItem ?: return
        val agenda = response?.participantAgendas?.firstOrNull { it.id == agendaIdOf(row) } ?: return
        val my = agenda.participations
        if (my.participationType == status) return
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
                val updated = api.acceptReject(repository, request) ?: return@launch
                response = response?.let { current ->
                    current.copy(participantAgendas = current.participantAgendas.map { if (it.id == updated.id) updated else it })
                }
                events.emit(Event.ParticipationUpdated(updated))
                publish(refreshing = false)
                messages.accept(uiCopies.formatCopy(UiCopyKey.CHANGES_SAVED))
            } catch (e: Exception) {
                viewState.value = ListViewState.Error(UiErrorMapper.fromThrowable(uiCopies, e).errorState)
            }
        }
    }

    /**
     * Accept All asks first; the question says whether colleagues are added as well, which they
     * are when a program allows associates for the organisation's registered participants.
     */
    fun onAcceptAllClicked() {
        val response = response ?: return
        val withColleagues = response.programDetailsMap.values.any {
            it is Scorable && it.accepts(response.registeredParticipantsInEventOrganization)
        }
        acceptAllConfirmation.accept(if (withColleagues) AcceptAllMode.WITH_COLLEAGUE else AcceptAllMode.WITHOUT_COLLEAGUE)
    }

    fun onAcceptAllConfirmed() {
        val parcel = parcel ?: return
        val programIds = response?.programDetailsMap?.keys ?: return
        viewModelScope.launch {
            try {
                api.acceptAll(repository, AcceptAllRequest(parcel.eventParticipantId, programIds))
                fetch(refreshing = true)
            } catch (e: Exception) {
                viewState.value = ListViewState.Error(UiErrorMapper.fromThrowable(uiCopies, e).errorState)
            }
        }
    }

    fun onActionableToggleClicked() {
        filter = if (filter == StatusFilter.ACTIONABLE) StatusFilter.ALL else StatusFilter.ACTIONABLE
        publish(refreshing = true)
    }

    /** The filter icon offers the status filters; a pick arrives through [optionSelections]. */
    fun onFilterClicked() {
        OptionSelectorCallbacks.onOptionClick = ParticipantSelectedLambda(this)
        selections.accept(
            OptionSelectorArgs(
                uiCopies.formatCopy(ListCopyKey.STATUS),
                StatusFilter.entries.map { AcceptRejectOptionCellViewModel(it, uiCopies.formatCopy(it.copyKey), it == filter) },
                ApplyMode.OnApplyButtonClick(false),
            )
        )
    }

    /** The details of a calvelor: its questions and the people at the table. */
    fun onItemClicked(position: Int) {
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

    fun onDetailsClicked(position: Int) = onItemClicked(position)

    /** Opens the colleague list of a meeting to add or remove colleagues. */
    fun onColleagueClicked(position: Int) {
        val row = items.getOrNull(position) as? AcceptRejectListItem.AcceptRejectListMeetingCellViewModel ?: return
        val parcel = parcel ?: return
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

    fun onRemoveColleagueClicked(position: Int) = onColleagueClicked(position)

    /** A program header's note. */
    fun onActionableClicked(position: Int) {
        val header = items.getOrNull(position) as? AcceptRejectListItem.AcceptRejectListHeaderCellViewModel ?: return
        header.displayNoteInfo?.let { notes.accept(NoteTarget(it)) }
    }

    fun onCompletedClicked(position: Int) = onActionableClicked(position)

    private fun agendaIdOf(row: AcceptRejectListItem): String? = (row as? app.agenda2.AcceptRejectCellData)?.agendaId

    private fun programIdOf(row: AcceptRejectListItem): String = (row as app.agenda2.AcceptRejectCellData).programId

    /**
     * Turns the last response into rows: each program's header, then its requests by start time,
     * only those still to answer while the actionable filter is on.
     */
    private fun publish(refreshing: Boolean) {
        val response = response ?: return
        val agendas = response.participantAgendas
        if (agendas.isEmpty()) {
            items = emptyList()
            viewState.value = ListViewState.Empty
            return
        }
        val pending = agendas.count(::needsAnswer)
        val counts = Counts(pending, agendas.size)
        val sorting = when {
            parcel?.viewMode?.showAcceptAllButton != true -> SortingOptions.Hidden
            pending > 0 -> SortingOptions.Enabled
            else -> SortingOptions.Disabled
        }
        val shown = if (filter == StatusFilter.ACTIONABLE) agendas.filter(::needsAnswer) else agendas
        val rows = mutableListOf<AcceptRejectListItem>()
        shown.groupBy { programOf(it) }.forEach { (programId, programAgendas) ->
            val config = response.programDetailsMap[programId]
            rows += header(programId, config)
            programAgendas.sortedBy { it.timeBound.startEpochMillis }.forEach { agenda ->
                row(agenda, programId, config, response.registeredParticipantsInEventOrganization)?.let(rows::add)
            }
        }
        items = rows
        viewState.value = if (rows.isEmpty()) {
            ListViewState.Completed(sorting, filter, 0, counts)
        } else {
            ListViewState.Content(rows, refreshing, sorting, filter, 0, counts)
        }
    }

    private fun needsAnswer(agenda: AcceptRejectProgramAgenda): Boolean =
        agenda.completionStatus == AgendaStatus.SCHEDULED &&
            agenda.participations.participationType == ParticipationStatus.Unaccepted

    private fun programOf(agenda: AcceptRejectProgramAgenda): String = when (agenda) {
        is AcceptRejectProgramAgenda.AcceptRejectMeetingProgramAgenda -> agenda.data.programId
        is AcceptRejectProgramAgenda.AcceptRejectCalvelorProgramAgenda -> agenda.data.programId
        else -> agenda.title
    }

    private fun header(programId: String, config: AcceptRejectProgramConfiguration?) =
        AcceptRejectListItem.AcceptRejectListHeaderCellViewModel(
            programId = programId,
            programName = config?.name.orEmpty(),
            backgroundId = if (config?.programType?.isCalvelorProgram == true) R.drawable.bg_program_calvelor else R.drawable.bg_program_meetings,
            programImageId = R.drawable.ic_program,
            displayNoteInfo = config?.displayNote,
        )

    private fun row(
        agenda: AcceptRejectProgramAgenda,
        programId: String,
        config: AcceptRejectProgramConfiguration?,
        registeredParticipants: Int,
    ): AcceptRejectListItem? {
        val my = agenda.participations
        val date = dateFormatter.formatDate(agenda.timeBound.timeFrom.toLocalDate())
        val time = dateFormatter.formatTimeBound(agenda.timeBound, false)
        val confirmed = agenda.completionStatus == AgendaStatus.CONFIRMED
        return when (agenda) {
            is AcceptRejectProgramAgenda.AcceptRejectMeetingProgramAgenda -> {
                val participations = agenda.meetingParticipations
                val colleaguesAllowed = config is Scorable && config.accepts(registeredParticipants)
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
