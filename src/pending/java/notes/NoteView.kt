package notes

import app.event.model.AgendaSource
import tr.f_2

/**
 * Screen-side contract for showing a note editor, a single note's details, or a list of notes.
 */
interface NoteView : f_2 {
    fun showNoteEditor(entityId: String, details: AgendaSource)

    fun showNoteDetails(details: AgendaSource, title: String, location: String, time: String)

    fun showNoteList(entityId: String, noteInfoList: List<NoteInfo>)
}
