/*
 * Orders nested filter options by ascending display order, casting both arguments to
 * SelectionSecondaryFilterApiOption.
 */
package app.selections

import com.norrovan.selections.data.SelectionSecondaryFilterApiOption

class NestedOptionComparator<T> : Comparator<Any?> {

    override fun compare(a: Any?, b: Any?): Int = compareValues((a as SelectionSecondaryFilterApiOption).displayOrder, (b as SelectionSecondaryFilterApiOption).displayOrder)
}
