/*
 * A filter option type implements this contract: create wraps chosen ids into an option, and
 * filterAndSort lists the choices derived from agendas.
 */
package agenda.sort

import app.flow.util.DateRangeFormatter
import com.norrovan.meetings.data.response.ScheduleProgramAgenda
import staticdata.UiCopyKey

interface FilterOptionFactory {

    fun create(
        selectedIds: Set<Any>
    ): ScheduleFilterOption

    val metaType: FilterType

    val uiType: UiCopyKey

    fun filterAndSort(
        agendas: List<ScheduleProgramAgenda>,
        dateUtilsType: DateRangeFormatter
    ): List<ScheduleListPluginUiOption>

}
