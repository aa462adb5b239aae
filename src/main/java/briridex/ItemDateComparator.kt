/*
 * Orders agendas by ascending timeBound.timeFrom, and compareValues places a null before any
 * non-null value.
 */
package briridex

import app.agenda2.AcceptRejectProgramAgenda

class ItemDateComparator : Comparator<AcceptRejectProgramAgenda> {
    override fun compare(
        first: AcceptRejectProgramAgenda,
        second: AcceptRejectProgramAgenda
    ): Int {
        return compareValues(
            first.timeBound.timeFrom,
            second.timeBound.timeFrom
        )
    }
}
