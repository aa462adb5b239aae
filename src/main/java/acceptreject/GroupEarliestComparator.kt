/*
 * Orders map entries by the earliest start time among their agenda items. An entry with no items
 * has a null minimum, which compareValues places before any time.
 */
package acceptreject

import app.agenda2.AcceptRejectProgramAgenda

internal class GroupEarliestComparator<T> : Comparator<Map.Entry<*, Iterable<AcceptRejectProgramAgenda>>> {
    override fun compare(o1: Map.Entry<*, Iterable<AcceptRejectProgramAgenda>>, o2: Map.Entry<*, Iterable<AcceptRejectProgramAgenda>>): Int {
        val v1 = o1.value.map { it.timeBound.startEpochMillis }.minOrNull()
        val v2 = o2.value.map { it.timeBound.startEpochMillis }.minOrNull()
        return compareValues(v1, v2)
    }
}
