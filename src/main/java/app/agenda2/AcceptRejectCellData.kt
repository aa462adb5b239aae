/*
 * Properties shared by the meeting, rep-assignment and calvelor list cells, so callers can read
 * them without knowing the concrete cell.
 */
package app.agenda2

import agenda.AgendaType
import participation.BaseParticipant

interface AcceptRejectCellData {
    val programId: String
    val agendaId: String
    val participationSummary: BaseParticipant
    val dateString: String
    val timeString: String
    val type: AgendaType
    val myParticipationUiVersion: Int
}
