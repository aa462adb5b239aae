package notes

import app.event.model.AgendaSource
import noteselection.NoteSelection
import tr.f_2

/**
 * Persistence side of notes; submitNote carries the uiVersion that NoteInfo pairs with a server
 * id.
 */
interface NoteEditor : f_2 {
    fun saveNoteList(entityId: String, noteInfoList: List<NoteInfo>)

    fun saveNote(entityId: String, agendaSource: AgendaSource)

    fun prepareNoteUpdate(entityId: String, agendaSource: AgendaSource): NoteSelection.Result

    fun submitNote(entityId: String, details: AgendaSource, title: String, body: String, displayDate: String, uiVersion: Long)
}
