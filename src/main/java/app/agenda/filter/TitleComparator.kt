/*
 * Orders metadata by title; compareValues puts a null title before any non-null one.
 */
package app.agenda.filter

import com.norrovan.taltetix.data.TalteTixMetaData

class TitleComparator<T> : Comparator<TalteTixMetaData> {

    override fun compare(
        o0: TalteTixMetaData,
        o1: TalteTixMetaData
    ): Int {
        return compareValues(o0.title, o1.title)
    }

}
