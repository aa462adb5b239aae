/*
 * Orders agendas by start epoch millis, earliest first; each value is cast to
 * AcceptRejectProgramAgenda, so any other type throws ClassCastException.
 */
package app.agenda3

import app.agenda2.AcceptRejectProgramAgenda

class SlotDateComparator<T> : Comparator<T> {

    override fun compare(a: T, b: T): Int {
        val timeBoundA = a as AcceptRejectProgramAgenda
        val timeBoundB = b as AcceptRejectProgramAgenda
        return compareValues(timeBoundA.timeBound.startEpochMillis, timeBoundB.timeBound.startEpochMillis)
    }
}
