/*
 * Maps an agenda to its participants, so flatMap in the type facet yields every participant sub
 * type entry.
 */
package briridex

import app.agenda2.AcceptRejectProgramAgenda
import agenda.SubTypeData
import app.ui.listeners.AgendaTypeAdapter

object ItemFieldMapper : (AcceptRejectProgramAgenda) -> Iterable<AgendaTypeAdapter<SubTypeData>> {
    override fun invoke(it: AcceptRejectProgramAgenda): Iterable<AgendaTypeAdapter<SubTypeData>> =
        it.participants
}
