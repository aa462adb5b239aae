/*
 * Type facet filter: an empty selection passes everything. Otherwise an agenda is kept when any
 * participant's sub type is selected, so an agenda with no participants is dropped.
 */
package briridex

import app.agenda2.AcceptRejectProgramAgenda
import app.plugins.Plugin

class TypeSelectionFilter(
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
            val types = agenda.participants.map { agendaTypeParticipant -> agendaTypeParticipant.value }
            selectedIds.intersect(types.toSet()).isNotEmpty()
        }
    }
}
