/*
 * Sorts secondary filter sections by ascending display order; both arguments must be
 * SelectionSecondaryFilterApiSection values.
 */
package app.selections

import com.norrovan.selections.data.SelectionSecondaryFilterApiSection

class SectionOrderComparator<T> : Comparator<Any?> {

    override fun compare(a: Any?, b: Any?): Int = compareValues((a as SelectionSecondaryFilterApiSection).displayOrder, (b as SelectionSecondaryFilterApiSection).displayOrder)
}
