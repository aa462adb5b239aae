package agenda.data

import agenda4.TalteTixRepository
import app.event.model.AgendaSource
import notes.NoteEditor
import notes.NoteView
import util.toStateFlow

class TalteTixDbService(val queries: TalteTixRepository,
                           private val bookmarksQueries: NoteView,
                           private val notesQueries: NoteEditor,
                           private val sqlDriveProvider: qs.a_2<vr.c_2>) : TalteTixLocalDataSource {
    /**
     * The driver is obtained once, when this service is constructed, and is shared by every
     * transaction helper call.
     */
    private val transactionHelper = TalteTixQueries(sqlDriveProvider.get(), queries)


    /**
     * The flow is keyed by eventId alone; agendaIds is passed through for the flow itself to use.
     */
    fun getTalteTixFlow(eventId: String, agendaIds: List<String>) = TalteTixItemInfoFlow(queries.getTalteTixInfo(eventId).toStateFlow(), agendaIds, this, eventId)

    fun saveNote(serverEntityId: String, entityType: AgendaSource, contextId: String, entityId: String, note: String, createdAt: Long) {
        notesQueries.submitNote(serverEntityId, entityType, contextId, entityId, note, createdAt)
    }
}
