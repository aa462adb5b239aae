/*
 * Filters agendas by participation status. An empty selection passes every agenda through;
 * otherwise an agenda stays only if participations.participationType is one of the selected
 * values.
 */
package briridex

import app.agenda2.AcceptRejectProgramAgenda
import app.plugins.Plugin

class ParticipantStatusFilter(
    myEventParticipantId: String,
    private val selectedIds: Set<Any>,
) : Plugin<AcceptRejectProgramAgenda> {
    override fun clear() {}

    override fun transform(
        list: Sequence<out AcceptRejectProgramAgenda>,
    ): Sequence<AcceptRejectProgramAgenda> {
        if (selectedIds.isEmpty()) {
            return list
        }

        return list.filter { agenda ->
            selectedIds.contains(agenda.participations.participationType)
        }
    }
}
