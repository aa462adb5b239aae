/*
 * Sorts top-level secondary filter options by ascending display order; both arguments must be
 * SelectionSecondaryFilterApiOption values.
 */
package app.selections

import com.norrovan.selections.data.SelectionSecondaryFilterApiOption

class SecondaryOptionComparator<T> : Comparator<Any?> {

    override fun compare(a: Any?, b: Any?): Int = compareValues((a as SelectionSecondaryFilterApiOption).displayOrder, (b as SelectionSecondaryFilterApiOption).displayOrder)
}
