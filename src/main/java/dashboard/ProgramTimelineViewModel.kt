/*
 * Loads a program's timeline from the repository and turns it into a flat list of header and
 * action cells, grouped by the role each status action applies to. start runs the load on the IO
 * dispatcher and publishes Idle, then Loading, DataLoaded or Error through uiState. onCellClicked
 * reads the loaded cells and the arguments that start stored, calls the global hook for the tapped
 * action, and emits a refresh signal. start must run before clicks can reach the hook.
 */
package dashboard

import androidx.lifecycle.viewModelScope
import app.event.model.ParticipantType
import app.flow.util.DateRangeFormatter
import app.hooks.HookHolder
import app.ui.ScopedViewModel
import app.ui.state.UiErrorException
import app.ui.state.UiErrorState
import com.norrovan.dashboard.data.TimelineData
import dashboard2.DashboardRepo
import dashboard2.TimelineActionCellViewModel
import dashboard2.TimelineActionCellViewModel.TimelineActionDataCellViewModel
import dashboard2.TimelineActionCellViewModel.TimelineActionHeaderCellViewModel
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers
import staticdata.UiCopiesFormatter
import staticdata.UiCopiesHolder
import java.util.LinkedList

class ProgramTimelineViewModel(
    private val repository: DashboardRepo,
    override val uiCopiesProvider: UiCopiesFormatter,
    private val tracker: DateRangeFormatter
) : ScopedViewModel(),
    ProgramTimelineView, UiCopiesHolder {

    /**
     * Set inside start's coroutine and read by onCellClicked; it stays null until that coroutine
     * begins.
     */
    private var parcel: ProgramArguments? = null
    private val mutableUiState: MutableStateFlow<ViewState> =
        MutableStateFlow(ViewState.Idle)
    /**
     * With one extra slot and DROP_OLDEST, tryEmit always succeeds without suspending, and rapid
     * clicks collapse into the latest pending signal.
     */
    private val refreshEvents: MutableSharedFlow<Unit> = MutableSharedFlow(
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )
    private val cellBuilder: TimelineStatusMapper = TimelineStatusMapper()

    sealed class ViewState {
        object Idle : ViewState()
        object Loading : ViewState()
        data class DataLoaded(val cellViewModels: List<TimelineActionCellViewModel>) : ViewState()
        data class Error(val errorType: UiErrorState) : ViewState()
    }

    /**
     * Read-only views, so only this class can change the state or emit events.
     */
    override val uiState: StateFlow<ViewState> get() = mutableUiState.asStateFlow()
    override val events: SharedFlow<Unit> get() = refreshEvents.asSharedFlow()

    override fun start(parcel: ProgramArguments) {
        viewModelScope.launch(Dispatchers.IO) {
            this@ProgramTimelineViewModel.parcel = parcel
            // Each start resets the screen to Idle before the repository call.
            mutableUiState.value = ViewState.Idle
            try {
                val response = repository.timelineResponse(
                    eventId = parcel.eventParticipantId,
                    eventTypeName = parcel.programId
                )
                // An empty action list sets the state to Loading and ends the coroutine without
                // building cells.
                if (response.timelineActions.isEmpty()) {
                    mutableUiState.value = ViewState.Loading
                    return@launch
                }

                val cells = LinkedList<TimelineActionCellViewModel>()
                // Each role pass sees every timeline item but keeps only the status actions whose
                // appliesTo maps to that role through roleOf.
                SectionHeaderRole.values().forEach { role ->
                    val sections: List<TimelineData> = response.timelineActions.map { data ->
                        data.copy(
                            displayOrder = data.displayOrder,
                            statusActions = data.statusActions.filter { roleOf(it.appliesTo) == role }
                        )
                    }
                    // Only the second value of the pair is used; it depends on the response type
                    // and location, so it is the same for every role.
                    val timeBounds: Int = TimelineItemFactory.programStyles(
                        response.type,
                        parcel.participationLocationType
                    ).second
                    val sectionCells = cellBuilder.buildItems(
                        sections,
                        uiCopiesProvider,
                        tracker,
                        timeBounds
                    )
                    // A role with no cells gets no header, so the headers present count the roles
                    // that have content.
                    if (sectionCells.isNotEmpty()) {
                        val header = uiCopiesProvider.formatCopy(role.getSectionHeaderCopyKey())
                        cells += TimelineActionHeaderCellViewModel(header)
                        cells += sectionCells
                    }
                }
                // Section headers are only kept when more than one role has actions.
                val hasMultipleSections = cells.count { it is TimelineActionHeaderCellViewModel } > 1
                // For example, if only PARTICIPANT yields cells, there is one header and it is
                // dropped, leaving data cells only; if PARTICIPANT and ORG_ADMIN both yield cells,
                // both headers stay, each above its own cells.
                val filtered = if (hasMultipleSections) cells.toList() else cells.filterIsInstance<TimelineActionDataCellViewModel>()
                mutableUiState.value = ViewState.DataLoaded(cellViewModels = filtered)
            } catch (e: Exception) {
                e.printStackTrace()
                // Any exception from the repository or the cell building becomes an Error state,
                // mapped through UiErrorMapper with the copies formatter.
                mutableUiState.value = ViewState.Error(
                    errorType = UiErrorException.UiErrorMapper
                        .fromThrowable(uiCopiesProvider, e)
                        .errorState
                )
            }
        }
    }

    override fun onCellClicked(index: Int) {
        // Clicks are ignored unless data is loaded; the index addresses the published list, so a
        // header index or an out-of-range index returns here.
        val loaded = mutableUiState.value as? ViewState.DataLoaded ?: return
        val cell = loaded.cellViewModels.getOrNull(index) as? TimelineActionDataCellViewModel ?: return
        // The hook fires only after start has stored the arguments, and only for an action with an entity.
        parcel?.let {
            HookHolder.listener?.invoke(cell.actionName.value, cell.entityId ?: return@let)
        }
        // Emitted for every data-cell click, even when the hook is skipped because the arguments
        // or the entity id are missing.
        refreshEvents.tryEmit(Unit)
    }

    /**
     * Four participant types share the PARTICIPANT section, and each admin type gets its own;
     * because the when has no else branch, a new ParticipantType value must be mapped here before
     * this compiles.
     */
    private fun roleOf(type: ParticipantType): SectionHeaderRole = when (type) {
        ParticipantType.MEETING_PARTICIPANT,
        ParticipantType.CALVELOR_PARTICIPANT,
        ParticipantType.ASSOCIATED_PROGRAM_PARTICIPANT,
        ParticipantType.OTHER -> SectionHeaderRole.PARTICIPANT

        ParticipantType.MEETING_ORGANIZATION_ADMIN_PARTICIPANT -> SectionHeaderRole.ORG_ADMIN

        ParticipantType.ASSOCIATED_PROGRAM_ACTIVITY_ADMIN_PARTICIPANT -> SectionHeaderRole.ACTIVITY_ADMIN
    }
}
