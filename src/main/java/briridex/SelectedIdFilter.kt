/*
 * Date facet filter: with no selection every agenda passes. Otherwise an agenda passes when its
 * dayStartEpochMillis is a selected ID, the same value DateFilterFactory uses as its option
 * identifier.
 */
package briridex

import app.agenda2.AcceptRejectProgramAgenda
import app.plugins.Plugin

class SelectedIdFilter(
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
            selectedIds.contains(agenda.timeBound.dayStartEpochMillis)
        }
    }
}
