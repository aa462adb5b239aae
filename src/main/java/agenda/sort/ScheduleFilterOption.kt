/*
 * A chosen agenda filter reports its type and its selected ids and their count, and builds the
 * matching filter.
 */
package agenda.sort

import app.plugins.Plugin
import com.norrovan.meetings.data.response.ScheduleProgramAgenda

interface ScheduleFilterOption {

    val metaType: FilterType

    fun containsId(
        id: Any
    ): Boolean

    fun createFilter(): Plugin<ScheduleProgramAgenda>

    fun size(): Int

}
