/*
 * Orders comparable values naturally; reversing yields the descending comparator object.
 */
package app.sort

internal object AscendingComparator : Comparator<Comparable<Any>> {
    override fun compare(entry1: Comparable<Any>, entry2: Comparable<Any>) = entry1.compareTo(entry2)
    override fun reversed() = DescendingComparator
}
