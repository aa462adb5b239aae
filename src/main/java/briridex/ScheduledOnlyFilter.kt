/*
 * Keeps only agendas whose completionStatus equals SCHEDULED. It holds no state, so clear does
 * nothing, and the single ScheduledPredicate instance is reused for every transform call.
 */
package briridex

import app.agenda2.AcceptRejectProgramAgenda
import app.plugins.Plugin
import agenda.AgendaStatus

/**
 * A Plugin that only returns those items whose status is scheduled.
 */
object ScheduledOnlyFilter : Plugin<AcceptRejectProgramAgenda> {
    override fun clear() {}

    object ScheduledPredicate : (AcceptRejectProgramAgenda) -> Boolean {
        override fun invoke(it: AcceptRejectProgramAgenda): Boolean {
            return it.completionStatus == AgendaStatus.SCHEDULED
        }
    }

    override fun transform(list: Sequence<out AcceptRejectProgramAgenda>): Sequence<AcceptRejectProgramAgenda> {
        return list.filter(ScheduledPredicate)
    }
}
