/*
 * A singleton that holds one nullable handler for each of agenda selection, name selection and
 * agenda action, so assigning a handler replaces the previous one.
 */
package app.followup

import com.norrovan.meetings.data.response.ScheduleProgramAgenda

object ScheduleCallbacks {
    @JvmStatic
    var onAgendaSelected: ((ScheduleProgramAgenda) -> Unit)? = null

    @JvmStatic
    var onNameSelected: ((name: String) -> Unit)? = null

    @JvmStatic
    var onAgendaAction: ((ScheduleProgramAgenda) -> Unit)? = null
}
