package briridex

import app.agenda2.AcceptRejectProgramAgenda
import app.ui.listeners.AgendaTypeAdapter

/**
 * Used with flatMap, so one item yields one entry per participant.
 */
object ItemFieldMapper : (AcceptRejectProgramAgenda) -> Iterable<AgendaTypeAdapter> {
    override fun invoke(it: AcceptRejectProgramAgenda): Iterable<AgendaTypeAdapter> =
        it.participants
}
