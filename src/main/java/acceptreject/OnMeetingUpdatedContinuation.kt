/*
 * Turns a meeting update of unknown shape into an agenda, emits it on detailsDataFlow and returns
 * the participation's sort index; a wrapper runs this as a suspend function of a coroutine scope.
 */
package acceptreject

import app.agenda2.AcceptRejectProgramAgenda
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

suspend fun AcceptRejectListViewModel.onMeetingUpdated(obj: Any): Int {
    // Takes an already typed agenda as is, or converts a JSON value tree through Moshi. A null
    // conversion returns 0 from the whole function. A thrown exception leaves value null, so
    // nothing is emitted and 0 is returned.
    val value = obj as? AcceptRejectProgramAgenda
        ?: try {
            val jsonAdapter = moshi.adapter(AcceptRejectProgramAgenda::class.java)
            jsonAdapter.fromJsonValue(obj) ?: return 0
        } catch (e: Exception) {
            null
        }
    val meeting = value as? AcceptRejectProgramAgenda.AcceptRejectMeetingProgramAgenda
    // Non-meeting agendas, and meetings without a participation, yield 0 but are still emitted.
    val show = meeting?.meetingParticipations?.participation?.sortIndex ?: 0
    value?.let {
        AcceptRejectListViewModel.DetailsData.AgendaUpdate(value).apply {
            detailsDataFlow.emit(this)
        }
    }
    return show
}

/** Runs onMeetingUpdated for [meetingUpdate] (see MeetingUpdateCoroutine). */
internal class OnMeetingUpdatedContinuation(
    private val viewModel: AcceptRejectListViewModel,
    private val meetingUpdate: Any?,
    private val completion: Continuation<Int>?,
) : suspend (CoroutineScope) -> Int {
    /**
     * A null update returns 0 without calling onMeetingUpdated.
     */
    override suspend fun invoke(scope: CoroutineScope): Int = meetingUpdate?.let { viewModel.onMeetingUpdated(it) } ?: 0
}
