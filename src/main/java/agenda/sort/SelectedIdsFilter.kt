/*
 * Keeps agendas whose dayStartEpochMillis is among the selected ids; an empty selection keeps
 * every agenda. Ids must be Long values to match.
 */
package agenda.sort

import app.plugins.Plugin
import com.norrovan.meetings.data.response.ScheduleProgramAgenda

class SelectedIdsFilter(
    val selectedIds: Set<Any>
) : Plugin<ScheduleProgramAgenda> {

    override fun transform(
        list: Sequence<ScheduleProgramAgenda>
    ): Sequence<ScheduleProgramAgenda> {
        return if (selectedIds.isEmpty()) {
            list
        } else {
            list.filter { agenda ->
                selectedIds.contains(agenda.timeBound.dayStartEpochMillis)
            }
        }
    }

    override fun clear() {

    }

}
