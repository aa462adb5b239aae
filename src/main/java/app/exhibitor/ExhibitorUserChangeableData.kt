/*
 * Holds the user's editable bookmark ids, plus notes and agendas keyed by string.
 */
package app.exhibitor

import com.norrovan.melnero.NoteResponse

data class ExhibitorUserChangeableData(
    val bookMarks: Set<String>,
    val notes: Map<String, NoteResponse>,
    val agendas: Map<String, AddToScheduleAgendaParcelWithElapsedState>,
)
