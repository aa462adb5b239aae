package agenda

import app.ui.listeners.AgendaTypeAdapter
import com.norrovan.core.classes.TimeBound

/**
 * One entry of a participant's program agenda: a meeting, a calvelor or an activity.
 */
interface AgendaItem {
    val id: String
    val timeBound: TimeBound
    val completionStatus: AgendaStatus
    val participants: List<AgendaTypeAdapter<SubTypeData>>
}
