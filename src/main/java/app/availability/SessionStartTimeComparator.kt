/*
 * Orders map entries holding groups of time sessions by the earliest start time within each group.
 */
package app.availability

import com.norrovan.profile.edit.data.TimeSession
import java.util.Comparator

internal class SessionStartTimeComparator : Comparator<Map.Entry<*, Iterable<TimeSession<*>>>> {
    /**
     * Folds the group down to its smallest timeFrom, for example starts of 10:00 and 09:00 give
     * 09:00. An empty group yields null, which compareValues sorts before any start.
     */
    fun earliestStart(entry: Map.Entry<*, Iterable<TimeSession<*>>>): Comparable<Any>? {
        return entry.value.fold<TimeSession<*>, Comparable<Any>?>(null) { acc, session ->
            val start: Comparable<Any> = session.time.timeFrom as Comparable<Any>

            if (acc == null || acc > start) {
                start
            } else {
                acc
            }
        }
    }

    override fun compare(first: Map.Entry<*, Iterable<TimeSession<*>>>, second: Map.Entry<*, Iterable<TimeSession<*>>>): Int {
        return compareValues(earliestStart(first), earliestStart(second))
    }
}
