package acceptreject

import acceptreject.AcceptRejectListViewModel.ListEvent
import acceptreject.AcceptRejectListViewModel.LoadedData
import agenda.AgendaStatus
import agenda.AgendaType
import app.agenda2.AcceptRejectListItem
import app.agenda2.AcceptRejectProgramAgenda
import app.displaynote.DisplayNoteRepository
import app.event.model.Labeled
import app.event.model.ProgramType
import app.plugins.Plugin
import app.plugins.PluginsApplyStrategy
import app.plugins.PluginsHelper
import app.util.applyPluginsTo
import briridex.FilterType
import com.norrovan.acceptreject.data.AcceptRejectListResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import participation.BaseParticipant
import participation.MainProgramParticipant
import participation.MeetingProgramAgendaParticipations
import participation.ParticipationStatus
import participation.ProgramConfiguration

/*
 * The three steps that join the accept/reject list pipeline (SetupDataStreamCoroutine,
 * ToListDataLambda, PassThroughActivePluginsContinuation, ViewStateCollector,
 * UpdateParticipationCoroutine).
 */

/** Events in, loaded responses out (ToListDataLambda). */
fun Flow<ListEvent>.dataStream(viewModel: AcceptRejectListViewModel, parcel: AcceptRejectParcel): Flow<AcceptRejectListResponse> =
    flow { ToListDataLambda(this@dataStream, viewModel, parcel)(this) }

/** Each response with the agendas that pass the active plugins (PassThroughActivePluginsContinuation). */
internal fun Flow<AcceptRejectListResponse>.mapToItems(viewModel: AcceptRejectListViewModel): Flow<LoadedData> =
    flow { PassThroughActivePluginsContinuation(this@mapToItems, viewModel)(this) }

val <T> PluginsHelper<T>.activePluginsAsFlow get() = activePluginsAsFlow()
val <T> PluginsHelper<T>.pluginList: List<Plugin<T>> get() = getPluginList()

/** The agendas that pass these plugins, [pols] being the plugins that always apply. */
fun <T> Collection<Plugin<T>>.activate(items: Sequence<T>, pols: List<Plugin<T>>, applyStrategy: PluginsApplyStrategy): List<T> =
    applyPluginsTo(this, items.toMutableList(), pols, applyStrategy).toList()

suspend fun DisplayNoteRepository.getDisplayNoteByStatus(programId: String, status: Labeled) = getDisplayNote(programId, status)

val ProgramConfiguration.state: Labeled get() = status
fun ProgramConfiguration.getProgramType(): ProgramType = programType

fun AcceptRejectParcel.getEntryPointProgramId() = entryPointProgramId
fun AcceptRejectParcel.getViewMode() = viewMode
fun AcceptRejectParcel.getEventParticipantId() = eventParticipantId

fun AcceptRejectProgramAgenda.getCompletionStatus(): AgendaStatus = completionStatus
fun AcceptRejectProgramAgenda.participation(): BaseParticipant = participations
fun AcceptRejectProgramAgenda.programId(): String = getProgramId()

fun AcceptRejectProgramAgenda.getProgramId(): String = when (this) {
    is AcceptRejectProgramAgenda.AcceptRejectMeetingProgramAgenda -> data.programId
    is AcceptRejectProgramAgenda.AcceptRejectCalvelorProgramAgenda -> data.programId
    else -> title
}

/** The agenda's type, as an accept/reject request names it (programAgendaType). */
fun AcceptRejectProgramAgenda.eventId(): AgendaType =
    if (this is AcceptRejectProgramAgenda.AcceptRejectCalvelorProgramAgenda) AgendaType.CALVELOR else AgendaType.MEETING

/** My participation's version, as an accept/reject request sends it (uiVersion). */
fun AcceptRejectProgramAgenda.agendaItemId(): Int = participations.sortIndex

fun BaseParticipant.status(): ParticipationStatus = participationType
fun BaseParticipant.getId(): String = id
fun FilterType.size(): Int = size

/** The meeting a row shows, with [participant] as the main participation of my organisation. */
val AcceptRejectListItem.AcceptRejectListMeetingCellViewModel.entry: MeetingProgramAgendaParticipations get() = meetingParticipations
val AcceptRejectListItem.AcceptRejectListMeetingRepAssignmentCellViewModel.entry: MeetingProgramAgendaParticipations get() = meetingParticipations
val MeetingProgramAgendaParticipations.participant: MainProgramParticipant get() = mainParticipationFromMyOrg

/** The other side of a meeting row. */
val AcceptRejectListItem.AcceptRejectListMeetingCellViewModel.colleague: MainProgramParticipant get() = meetingParticipations.otherMainParticipation
