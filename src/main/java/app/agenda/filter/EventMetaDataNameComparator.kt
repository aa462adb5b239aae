/*
 * Orders metadata by title through compareValues, which places null titles before any non-null
 * title.
 */
package app.agenda.filter

import com.norrovan.taltetix.data.TalteTixMetaData

class EventMetaDataNameComparator : Comparator<TalteTixMetaData> {
    override fun compare(o: TalteTixMetaData, o1: TalteTixMetaData): Int =
        compareValues(o.title, o1.title)
}
